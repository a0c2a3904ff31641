/*
 * Response holder with three counts kept as strings, count, sinoCount and newCount, plus a list of
 * H_ClassifyofFindVo entries in result, all added to the BaseVo fields. Each field stays null
 * until its setter runs.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class GetInventionVo extends BaseVo {

	private String count;
	private String sinoCount;
	private String newCount;
	private ArrayList<H_ClassifyofFindVo> result;

	public ArrayList<H_ClassifyofFindVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<H_ClassifyofFindVo> result) {
		this.result = result;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSinoCount() {
		return sinoCount;
	}

	public void setSinoCount(String sinoCount) {
		this.sinoCount = sinoCount;
	}

	public String getNewCount() {
		return newCount;
	}

	public void setNewCount(String newCount) {
		this.newCount = newCount;
	}

}
