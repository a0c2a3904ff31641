/*
 * Serializable vote option: its display text plus the option ID that identifies it.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class GetVoteInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String option;
	/**
	 * The ID is a String like the option text, so comparisons are textual.
	 */
	private String optionId;

	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}
}
