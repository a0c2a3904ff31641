/*
 * Serializable entry for one activity: a type, topic ID, topic name and image URL, all stored as
 * strings with plain accessors.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class GetAllActivityInfoVo implements Serializable {

	/**
	 * A fixed ID lets serialized instances load after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;
	private String type;
	private String topicId;
	private String topicName;
	private String imageUrl;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
