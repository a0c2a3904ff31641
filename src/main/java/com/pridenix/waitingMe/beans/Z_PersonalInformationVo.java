/*
 * Response with a user's profile: avatar URL, phone, score, mail, address, intro, count, sex,
 * nickname and order number, all strings on top of BaseVo's inherited fields.
 */
package com.pridenix.waitingMe.beans;

/**
 * This is the beans class; Remote.getInformation returns the entity-package class of the same
 * name, so the two are not interchangeable.
 */
public class Z_PersonalInformationVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	private String userImageUrl;
	private String phone;
	/**
	 * score, count and orderNum are all kept as text; parse them before arithmetic.
	 */
	private String score;
	private String mail;
	private String address;
	private String intro;
	private String count;
	/**
	 * Free text; nothing here checks its value.
	 */
	private String sex;
	private String nickName;
	private String orderNum;

	public String getUserImageUrl() {
		return userImageUrl;
	}

	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
}
