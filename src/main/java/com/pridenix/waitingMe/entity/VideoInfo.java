/*
 * Extends SinoBaseEntity, so the same class can carry a full response with rescode and resdesc and
 * can also sit in the result list of VideoListVo. All ten of its own fields are text.
 */
package com.pridenix.waitingMe.entity;

/**
 * 视频（列表项与详情返回）；playTime 为 "yyyy-MM-dd HH:mm:ss.s"，videoCount 为数字文本
 */
public class VideoInfo extends SinoBaseEntity {

	private static final long serialVersionUID = 1L;

	private String videoId;
	private String videoTitle;
	private String videoName;
	private String videoDescription;
	/**
	 * A pattern such as "yyyy-MM-dd HH:mm:ss.S" reads the fraction. A pattern that stops at
	 * seconds still parses, because DateFormat.parse ignores trailing text, but the fraction is
	 * dropped.
	 */
	private String playTime;
	private String playTimeLength;
	private String type;
	private String imageUrl;
	private String videoUrl;
	/**
	 * A count held as text, so summing or sorting needs Integer.parseInt; plain string order puts
	 * "100" before "20".
	 */
	private String videoCount;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoDescription() {
		return videoDescription;
	}

	public void setVideoDescription(String videoDescription) {
		this.videoDescription = videoDescription;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(String videoCount) {
		this.videoCount = videoCount;
	}
}
