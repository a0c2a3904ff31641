/*
 * One bean serves two response shapes, so in a given instance usually only one group of fields is
 * filled. The unfilled fields keep their defaults: null for text, 0 for ints.
 */
package com.pridenix.waitingMe.entity;

/**
 * 寻人信息摘要；列表接口用 invention* 字段，我的发布接口用 id/title/imageUrl/section 字段
 */
public class TracingInformation {

	/**
	 * The int fields (inventionId, type and status) read 0 when never set, which cannot be told
	 * apart from a real 0.
	 */
	private int inventionId;
	private String inventionImageUrl;
	private String inventionName;
	private int type;
	private String byfindName;
	private String byfindSex;
	private String byfindAccount;
	/**
	 * createDate is text here, unlike the long held by MineEyeVo.
	 */
	private String createDate;
	private int status;
	/**
	 * This identifier is text, unlike the int inventionId above, so code that moves between the
	 * two groups must convert between the types.
	 */
	private String id;
	private String title;
	private String imageUrl;
	/**
	 * An int here, while MineEyeVo holds section as text; converting between the two needs
	 * Integer.parseInt or String.valueOf.
	 */
	private int section;

	public int getInventionId() {
		return inventionId;
	}

	public void setInventionId(int inventionId) {
		this.inventionId = inventionId;
	}

	public String getInventionImageUrl() {
		return inventionImageUrl;
	}

	public void setInventionImageUrl(String inventionImageUrl) {
		this.inventionImageUrl = inventionImageUrl;
	}

	public String getInventionName() {
		return inventionName;
	}

	public void setInventionName(String inventionName) {
		this.inventionName = inventionName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getSection() {
		return section;
	}

	public void setSection(int section) {
		this.section = section;
	}
}
