/*
 * Wraps a list of Z_PrizeslistsVo entries on top of BaseVo, with a getter and setter that keep the
 * list reference as given.
 */
package com.pridenix.waitingMe.beans;

import java.util.List;

public class Z_PrizeListInfoVo extends BaseVo{

	private static final long serialVersionUID = 1L;
	private List<Z_PrizeslistsVo> result;
	public List<Z_PrizeslistsVo> getResult() {
		return result;
	}
	public void setResult(List<Z_PrizeslistsVo> result) {
		this.result = result;
	}

	
}
