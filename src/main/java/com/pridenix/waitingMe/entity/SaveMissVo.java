/*
 * Response returned after publishing; it adds two returned codes to the rescode and resdesc
 * inherited from SinoBaseEntity, and both codes are text that stays null until set.
 */
package com.pridenix.waitingMe.entity;

/**
 * 发布返回：code（完整发布的编号）、messageCode（线索编号）
 */
public class SaveMissVo extends SinoBaseEntity {

	private static final long serialVersionUID = 1L;

	private String code;
	private String messageCode;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}
}
