/*
 * Response with an end date and a list of H_MyMonthStarVo entries, on top of BaseVo's inherited
 * fields.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class H_MonthStarVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	/**
	 * The date is kept as a String in whatever form it arrives.
	 */
	private String endDate;
	private ArrayList<H_MyMonthStarVo> result;

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public ArrayList<H_MyMonthStarVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<H_MyMonthStarVo> result) {
		this.result = result;
	}
}
