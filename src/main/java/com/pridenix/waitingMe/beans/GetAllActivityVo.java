/*
 * Response holder that adds a list of GetAllActivityInfoVo entries, null until set, to the fields
 * inherited from BaseVo.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class GetAllActivityVo extends BaseVo {
	private static final long serialVersionUID = 3996532938103826717L;
	private ArrayList<GetAllActivityInfoVo> result;

	public ArrayList<GetAllActivityInfoVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<GetAllActivityInfoVo> result) {
		this.result = result;
	}
}
