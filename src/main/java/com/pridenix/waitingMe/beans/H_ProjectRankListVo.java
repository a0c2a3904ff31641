/*
 * Response holding an end date and the H_MonthStarRankListVo rows, on top of BaseVo's inherited
 * fields.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class H_ProjectRankListVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	private String endDate;
	private ArrayList<H_MonthStarRankListVo> result;

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public ArrayList<H_MonthStarRankListVo> getResult() {
		return result;
	}

	/**
	 * Stores the given list itself, so later changes by the caller show up here.
	 */
	public void setResult(ArrayList<H_MonthStarRankListVo> result) {
		this.result = result;
	}
}
