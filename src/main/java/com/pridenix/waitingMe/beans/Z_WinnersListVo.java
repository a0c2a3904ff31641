/*
 * Wraps a list of Z_WinnersInfoVo entries on top of BaseVo, with a getter and setter that keep the
 * list reference as given.
 */
package com.pridenix.waitingMe.beans;

import java.util.List;

public class Z_WinnersListVo extends BaseVo{

	
	private static final long serialVersionUID = 1L;

	private List<Z_WinnersInfoVo> result;

	public List<Z_WinnersInfoVo> getResult() {
		return result;
	}

	public void setResult(List<Z_WinnersInfoVo> result) {
		this.result = result;
	}

}
