/*
 * Response for one video's details: type, name, play time, length, description and URL, on top of
 * BaseVo's inherited fields.
 */
package com.pridenix.waitingMe.beans;

public class H_VideoDetailVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as "" rather than null, so getters return "" until a setter stores
	 * something else; setting null brings null back.
	 */
	private String type = "";
	private String videoName = "";
	private String playTime = "";
	/**
	 * The length is text; parse it before numeric use.
	 */
	private String playTimeLength = "";
	private String videoDescription = "";
	private String videoUrl = "";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getPlayTimeLength() {
		return playTimeLength;
	}

	public void setPlayTimeLength(String playTimeLength) {
		this.playTimeLength = playTimeLength;
	}

	public String getVideoDescription() {
		return videoDescription;
	}

	public void setVideoDescription(String videoDescription) {
		this.videoDescription = videoDescription;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
