/*
 * Response carrying one score, as a String, on top of BaseVo's inherited fields.
 */
package com.pridenix.waitingMe.beans;

public class H_ScoreVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	private String score;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
