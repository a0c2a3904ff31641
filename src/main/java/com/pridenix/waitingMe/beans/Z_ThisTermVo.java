/*
 * Holds one invention's standing in the current term: its id and name, vote count, ranking, the
 * gap in ranking, whether it is rising, and a follow state. All values are strings stored and
 * returned by plain accessors.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class Z_ThisTermVo implements Serializable{
	
	/**发明ID*/
	private String inventionId;
	/**发明名称*/
	private String inventionName;
	/**票数*/
	private String ticketNum; 
	/**排名*/
	private String ranking;
	/**排名差距*/
	private String gap;
	/**是否上升*/
	private String goUp;
	/**10:未关注 20：已关注*/
	private String state;
	
	
	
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
	/**
	 * goUp is a plain string; how it marks rising or falling is decided by whatever code sets it,
	 * not here.
	 */
	public String getGoUp() {
		return goUp;
	}
	public void setGoUp(String goUp) {
		this.goUp = goUp;
	}
	/**
	 * The field comment gives 10 for not followed and 20 for followed, but the class accepts any
	 * string, including null.
	 */
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}

	
}
