/*
 * Response for the rules text: content, intro and two score values, on top of BaseVo's inherited
 * fields.
 */
package com.pridenix.waitingMe.beans;

public class H_MonthStarRulesVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	private String content;
	private String intro;
	/**
	 * Both score values are strings; parse them before numeric use.
	 */
	private String threeScore;
	private String upScore;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getThreeScore() {
		return threeScore;
	}

	public void setThreeScore(String threeScore) {
		this.threeScore = threeScore;
	}

	public String getUpScore() {
		return upScore;
	}

	public void setUpScore(String upScore) {
		this.upScore = upScore;
	}
}
