/*
 * One row of the monthly vote list, with every value held as a string that has a non-null default.
 */
package com.pridenix.waitingMe.beans;

public class H_MyMonthStarVo {

	private String inventionId = "0";
	private String inventionName = "";
	/**
	 * The voting adapter parses ticketNum and gap as integers, so they must stay numeric; the "0"
	 * defaults qualify.
	 */
	private String ticketNum = "0";
	private String ranking = "0";
	private String gap = "0";
	private String goUp = "0";
	/**
	 * The adapter's free-vote branches need state "0", so with the default "2" a row never takes
	 * them.
	 */
	private String state = "2";
	public String getInventionId() {
		return inventionId;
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
	public String getTicketNum() {
		return ticketNum;
	}
	public void setTicketNum(String ticketNum) {
		this.ticketNum = ticketNum;
	}
	public String getRanking() {
		return ranking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public String getGap() {
		return gap;
	}
	public void setGap(String gap) {
		this.gap = gap;
	}
	public String getGoUp() {
		return goUp;
	}
	public void setGoUp(String goUp) {
		this.goUp = goUp;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	

}
