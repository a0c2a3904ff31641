/*
 * Wraps a list of MonthStarHistoryVo records of past monthly stars on top of BaseVo.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

/**月度之星往期风采
 */
public class MonthStarHistoryListVo extends BaseVo {
	private ArrayList<MonthStarHistoryVo> result1;

	public ArrayList<MonthStarHistoryVo> getResult1() {
		return result1;
	}

	/**
	 * Although named setResult, this setter fills result1, which only getResult1 reads back.
	 */
	public void setResult(ArrayList<MonthStarHistoryVo> result1) {
		this.result1 = result1;
	}

}
