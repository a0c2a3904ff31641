/*
 * Serializable pair of a vote option and its count, both strings.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class GetResultVoteInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A String; parse it before doing arithmetic.
	 */
	private String num;
	private String option;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}
}
