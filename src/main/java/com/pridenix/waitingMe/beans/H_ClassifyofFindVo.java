/*
 * Serializable count per category, pairing an int type with its count stored as a String.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class H_ClassifyofFindVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int type;
	/**
	 * Unlike type, kept as text; parse it before arithmetic.
	 */
	private String count;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
