/*
 * Holds a single code text and does not extend SinoBaseEntity, so it has no rescode or resdesc.
 */
package com.pridenix.waitingMe.entity;

/**
 * 用户中心返回（code："1" 成功，其余见各调用处）
 */
public class ValidateCodeVo {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
