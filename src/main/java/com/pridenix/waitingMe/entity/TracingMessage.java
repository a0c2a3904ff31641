/*
 * Flat bean for one entry of a published or followed search. id, section and status are ints that
 * read 0 when unset, and the rest are text fields that read null.
 */
package com.pridenix.waitingMe.entity;

/**
 * 首页我发布的/我关注的寻人信息；createDate 为毫秒时间戳文本
 */
public class TracingMessage {

	private int id;
	/**
	 * Holds an address as plain text; this class does not check its form.
	 */
	private String accessUrl;
	private String missTitle;
	private int section;
	private String byfindName;
	private String byfindSex;
	private String byfindAccount;
	/**
	 * Turning this into a time needs Long.parseLong, which throws on null or non-digit values;
	 * MineEyeVo holds the same kind of value as a long instead.
	 */
	private String createDate;
	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public String getMissTitle() {
		return missTitle;
	}

	public void setMissTitle(String missTitle) {
		this.missTitle = missTitle;
	}

	public int getSection() {
		return section;
	}

	public void setSection(int section) {
		this.section = section;
	}

	public String getByfindName() {
		return byfindName;
	}

	public void setByfindName(String byfindName) {
		this.byfindName = byfindName;
	}

	public String getByfindSex() {
		return byfindSex;
	}

	public void setByfindSex(String byfindSex) {
		this.byfindSex = byfindSex;
	}

	public String getByfindAccount() {
		return byfindAccount;
	}

	public void setByfindAccount(String byfindAccount) {
		this.byfindAccount = byfindAccount;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
