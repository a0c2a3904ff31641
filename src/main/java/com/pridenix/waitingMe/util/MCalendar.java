/*
 * Holds a year as text, set once at construction.
 */
package com.pridenix.waitingMe.util;

/**
 * 日历字段
 */
public class MCalendar {
	private String year;

	public MCalendar(String year) {
		this.year = year;
	}

	public String getYear() {
		return year;
	}
}
