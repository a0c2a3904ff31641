/*
 * Response for a single topic: number, name, description, ID and image URL, on top of BaseVo's
 * inherited fields.
 */
package com.pridenix.waitingMe.beans;

public class GetTopicVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as a String, so callers parse it before using it as a number.
	 */
	private String topicNum;
	private String topicName;
	private String topicDesc;
	private String topicId;
	private String imageUrl;

	public String getTopicNum() {
		return topicNum;
	}

	public void setTopicNum(String topicNum) {
		this.topicNum = topicNum;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getTopicDesc() {
		return topicDesc;
	}

	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
