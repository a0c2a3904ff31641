/*
 * Serializable ranking row: a rank, nickname and score, all strings.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class Z_LoveHeartInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Rank is text; "10" sorts before "9" as a string, so sort on parsed values.
	 */
	private String ranking;
	private String nickName;
	private String score;

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
