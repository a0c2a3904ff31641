/*
 * Carries the user fields returned after logging in, on top of the rescode and resdesc from
 * SinoBaseEntity; every field is text with a plain getter and setter.
 */
package com.pridenix.waitingMe.entity;

/**
 * 登录返回的用户信息
 */
public class LogInVo extends SinoBaseEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String url;
	private String nickName;
	/**
	 * score and messageNum are held as text, so callers that need numbers must parse them and
	 * handle null or non-numeric values.
	 */
	private String score;
	private String messageNum;
	private String userCenterId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getMessageNum() {
		return messageNum;
	}

	public void setMessageNum(String messageNum) {
		this.messageNum = messageNum;
	}

	public String getUserCenterId() {
		return userCenterId;
	}

	public void setUserCenterId(String userCenterId) {
		this.userCenterId = userCenterId;
	}
}
