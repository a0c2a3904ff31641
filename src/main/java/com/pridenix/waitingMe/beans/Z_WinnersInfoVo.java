/*
 * Serializable winner entry: a name, what was won and the win date, each a String.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class Z_WinnersInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String win;
	/**
	 * The date is kept as text in whatever form it arrives; parse it before comparing dates.
	 */
	private String winDate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWin() {
		return win;
	}

	public void setWin(String win) {
		this.win = win;
	}

	public String getWinDate() {
		return winDate;
	}

	public void setWinDate(String winDate) {
		this.winDate = winDate;
	}
}
