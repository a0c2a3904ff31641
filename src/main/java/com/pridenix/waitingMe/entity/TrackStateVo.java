/*
 * Plain bean for one progress entry with five text fields. Nothing here derives log or time from
 * createDate, so whoever builds an entry must set all three.
 */
package com.pridenix.waitingMe.entity;

/**
 * 寻人进度日志；createDate 为毫秒时间戳文本，log/time 为显示用
 */
public class TrackStateVo {

	private String id;
	private String content;
	private String createDate;
	private String log;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
