/*
 * Response holder pairing a count, kept as a string, with a list of InventionListResultVo entries,
 * on top of the BaseVo fields.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class GetInventionListVo extends BaseVo {
	private String count;
	private ArrayList<InventionListResultVo> result;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<InventionListResultVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<InventionListResultVo> result) {
		this.result = result;
	}
}
