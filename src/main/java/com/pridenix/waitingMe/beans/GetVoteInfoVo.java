package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class GetVoteInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String option;

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}
}
