/*
 * Serializable record of one person's name, photo URL, profession and sex, all strings set and
 * read through plain accessors.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class GetInventionnorInfoVo implements Serializable {

	/**
	 * A fixed ID lets serialized instances load after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String personImageUrl;
	private String profession;
	/**
	 * Free text; nothing here checks its value.
	 */
	private String sex;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPersonImageUrl() {
		return personImageUrl;
	}

	public void setPersonImageUrl(String personImageUrl) {
		this.personImageUrl = personImageUrl;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
