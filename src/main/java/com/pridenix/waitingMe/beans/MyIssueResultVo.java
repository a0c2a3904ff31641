/*
 * Serializable entry for one issued item: ID, show flag, type and title, all strings.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class MyIssueResultVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * A String, not a boolean, so any test on it compares text values.
	 */
	private String isShow;
	private String type;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
