/*
 * Holds four display texts for one row (name, content, time and info), with no base class and no
 * Serializable; the fields stay null until set.
 */
package com.pridenix.waitingMe.entity;

/**
 * 消息列表的一行
 */
public class MessageListEntity {

	private String name;
	private String content;
	private String time;
	private String info;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
