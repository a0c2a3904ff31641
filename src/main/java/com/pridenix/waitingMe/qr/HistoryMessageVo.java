/*
 * Plain bean for one scan record: a type code, the scanned content, and the scan date split into
 * separate day, month and year ints, with no range checks on any of them.
 */
package com.pridenix.waitingMe.qr;

/**
 * 一条扫码记录：type "1" 文本 / "2" 网址
 */
public class HistoryMessageVo {

	/**
	 * The type is a String, so code that compares it must use the string codes such as "1", not
	 * the int 1.
	 */
	private String type;
	private String content;
	private int day;
	private int month;
	private int year;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
