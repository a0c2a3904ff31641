/*
 * Holds an events response: an active URL, an image URL, a page count and a list of EventItem
 * entries, added to SinoBaseEntity's fields.
 */
package com.pridenix.waitingMe.entity;

import java.util.List;

public class Events extends SinoBaseEntity {
	
	private static final long serialVersionUID = 1L;

	private String	active_url;
	private String	img_url;
	/**
	 * The page count is kept as text, not as a number.
	 */
	private String	pageCount;
	private List<EventItem> list;
	public String getActive_url() {
		return active_url;
	}
	public void setActive_url(String active_url) {
		this.active_url = active_url;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getPageCount() {
		return pageCount;
	}
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
	public List<EventItem> getList() {
		return list;
	}
	public void setList(List<EventItem> list) {
		this.list = list;
	}
	
	@Override
	public String toString() {
		return "Events [active_url=" + active_url + ", img_url=" + img_url
				+ ", pageCount=" + pageCount + ", list=" + list + "]";
	}

}
