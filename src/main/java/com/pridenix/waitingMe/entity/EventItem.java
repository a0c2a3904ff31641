/*
 * Serializable record of one item with a numeric id and four text fields, exposed through plain
 * getter and setter pairs.
 */
package com.pridenix.waitingMe.entity;

import java.io.Serializable;

/**
 * 活动
 */
public class EventItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	/**
	 * The snake-case field names carry into accessor names such as getShare_content and
	 * getList_url, so renaming a field also renames its accessors.
	 */
	private String share_content;
	private String list_url;
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getList_url() {
		return list_url;
	}

	public void setList_url(String list_url) {
		this.list_url = list_url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
