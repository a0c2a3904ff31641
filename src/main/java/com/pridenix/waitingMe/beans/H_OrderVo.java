/*
 * Serializable entry for one ordered video: an int id, the video ID and name, and the play time.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class H_OrderVo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Numeric id, separate from the String videoId; the two are not interchangeable.
	 */
	private int id;
	private String playTime;
	private String videoName;
	private String videoId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
}
