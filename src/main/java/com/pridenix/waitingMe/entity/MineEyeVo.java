/*
 * Describes one followed search entry as a flat bean; EyeEntity carries a list of these. Most
 * fields are text, but createDate is a long, so it reads 0 rather than null when unset.
 */
package com.pridenix.waitingMe.entity;

/**
 * 我关注的寻人信息；createDate 为毫秒时间戳
 */
public class MineEyeVo {

	private String id;
	private String status;
	private String imageUrl;
	private String title;
	private String byfindname;
	private String byfindsex;
	private String byfindaccount;
	/**
	 * As a primitive long, a millisecond value can go straight to new Date(createDate) without
	 * parsing; an absent value shows up as 0, the start of the epoch.
	 */
	private long createDate;
	/**
	 * section is text here, while TracingInformation and TracingMessage hold it as an int.
	 */
	private String section;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getByfindname() {
		return byfindname;
	}

	public void setByfindname(String byfindname) {
		this.byfindname = byfindname;
	}

	public String getByfindsex() {
		return byfindsex;
	}

	public void setByfindsex(String byfindsex) {
		this.byfindsex = byfindsex;
	}

	public String getByfindaccount() {
		return byfindaccount;
	}

	public void setByfindaccount(String byfindaccount) {
		this.byfindaccount = byfindaccount;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}
}
