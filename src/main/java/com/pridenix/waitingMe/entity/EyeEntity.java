/*
 * Response wrapper whose result list holds MineEyeVo items, along with the rescode and resdesc
 * inherited from SinoBaseEntity.
 */
package com.pridenix.waitingMe.entity;

import java.util.List;

/**
 * 我的关注分页
 */
public class EyeEntity extends SinoBaseEntity {

	private static final long serialVersionUID = 1L;

	private List<MineEyeVo> result;

	public List<MineEyeVo> getResult() {
		return result;
	}

	public void setResult(List<MineEyeVo> result) {
		this.result = result;
	}
}
