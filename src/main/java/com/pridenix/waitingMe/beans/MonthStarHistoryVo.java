/*
 * Holds one past monthly-star record: the month, the invention's id and name, its ranking and its
 * like count, all stored as strings behind plain accessors.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

/**月度之星往期风采
 */
public class MonthStarHistoryVo implements Serializable{
	
	
	
	
	/**月度*/
	private String yearMonth;
	
	/**
	 * 发明作品id
	 */
	private String inventionId;
	/**
	 * 发明作品名称
	 */
	private String inventionName;
	/**
	 * 排名
	 */
	private String ranking;
	/**
	 * 点赞数
	 */
	private String ticketNum; 

	

	
	public String getInventionId() {
		return inventionId;
	}

	public String getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public void setInventionId(String inventionId) {
		this.inventionId = inventionId;
	}

	public String getInventionName() {
		return inventionName;
	}

	public void setInventionName(String inventionName) {
		this.inventionName = inventionName;
	}

	/**
	 * Returns the like count as text; sorting on it needs parsing, because string order puts "9"
	 * after "10".
	 */
	public String getTicketNum() {
		return ticketNum;
	}

	public void setTicketNum(String ticketNum) {
		this.ticketNum = ticketNum;
	}

	/**
	 * Ranking is text as well, so "10" sorts before "2" unless it is parsed first.
	 */
	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

}
