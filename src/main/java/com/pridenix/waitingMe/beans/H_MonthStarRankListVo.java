/*
 * Serializable ranking row for one entry: its ID and name, rank, ticket count, reason, image URL,
 * state and type, all strings with plain accessors. H_ProjectRankListVo holds a list of these.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class H_MonthStarRankListVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String inventionId;
	private String inventionName;
	/**
	 * Rank is text, so sorting rows by ranking as strings puts "10" before "2"; parse it first.
	 */
	private String ranking;
	/**
	 * Also text; parse it before adding or comparing counts.
	 */
	private String ticketNum;
	private String reason;
	private String imageUrl;
	/**
	 * state and type are free strings; nothing here limits their values.
	 */
	private String state;
	private String type;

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

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getTicketNum() {
		return ticketNum;
	}

	public void setTicketNum(String ticketNum) {
		this.ticketNum = ticketNum;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
