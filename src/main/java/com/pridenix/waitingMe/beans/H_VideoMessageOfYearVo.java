/*
 * Serializable year holder that sorts by its year string.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class H_VideoMessageOfYearVo implements Serializable, Comparable<H_VideoMessageOfYearVo> {

	private static final long serialVersionUID = 1L;
	private String year;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	@Override
	public int compareTo(H_VideoMessageOfYearVo another) {
		// Compares text, so "2014" comes before "2015" but "999" comes after "2014"; a null year
		// on either side throws NullPointerException.
		return year.compareTo(another.year);
	}
}
