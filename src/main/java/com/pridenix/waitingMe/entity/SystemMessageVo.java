/*
 * Plain bean for one stored push message, with five text fields, plain accessors and no base
 * class.
 */
package com.pridenix.waitingMe.entity;

/**
 * 缓存的推送消息；messageDate 为毫秒时间戳文本
 */
public class SystemMessageVo {

	private String messageId;
	private String messageUrl;
	/**
	 * Stored as text, so reading it as a time needs Long.parseLong first, which throws
	 * NumberFormatException on null or non-digit text.
	 */
	private String messageDate;
	private String alert;
	private String content;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageUrl() {
		return messageUrl;
	}

	public void setMessageUrl(String messageUrl) {
		this.messageUrl = messageUrl;
	}

	public String getMessageDate() {
		return messageDate;
	}

	public void setMessageDate(String messageDate) {
		this.messageDate = messageDate;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
