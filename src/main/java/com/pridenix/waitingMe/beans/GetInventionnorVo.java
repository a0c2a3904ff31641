/*
 * Response wrapping a list of GetInventionnorInfoVo entries on top of BaseVo's inherited fields.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class GetInventionnorVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until setResult is called.
	 */
	private ArrayList<GetInventionnorInfoVo> result;

	public ArrayList<GetInventionnorInfoVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<GetInventionnorInfoVo> result) {
		this.result = result;
	}
}
