/*
 * Carries profile fields along with the rescode and resdesc from SinoBaseEntity; all seven of its
 * own fields are text with plain getters and setters, and null until set.
 */
package com.pridenix.waitingMe.entity;

/**
 * 个人资料
 */
public class Z_PersonalInformationVo extends SinoBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * A count kept as text, so arithmetic on it needs Integer.parseInt and a guard for null or
	 * non-digit values.
	 */
	private String focusNum;
	private String newStatus;
	private String nickName;
	private String userImageUrl;
	private String address;
	private String phone;
	/**
	 * Held as text; this class does not restrict which values it takes.
	 */
	private String sex;

	public String getFocusNum() {
		return focusNum;
	}

	public void setFocusNum(String focusNum) {
		this.focusNum = focusNum;
	}

	public String getNewStatus() {
		return newStatus;
	}

	public void setNewStatus(String newStatus) {
		this.newStatus = newStatus;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserImageUrl() {
		return userImageUrl;
	}

	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
