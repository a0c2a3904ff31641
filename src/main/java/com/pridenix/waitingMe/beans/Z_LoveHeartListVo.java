/*
 * Wraps a list of Z_LoveHeartInfoVo entries on top of BaseVo, with a getter and setter that keep
 * the list reference as given.
 */
package com.pridenix.waitingMe.beans;

import java.util.List;

/**
 * 爱心接力
 */
public class Z_LoveHeartListVo extends BaseVo{


	private static final long serialVersionUID = 1L;


	private List<Z_LoveHeartInfoVo> result;


	public List<Z_LoveHeartInfoVo> getResult() {
		return result;
	}


	public void setResult(List<Z_LoveHeartInfoVo> result) {
		this.result = result;
	}


	
}
