/*
 * Serializable pair of an invention id and name, both strings and null until set; unlike most
 * holders here, it does not extend BaseVo.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class H_InvetionAboutVideoVo implements Serializable {

	private String inventionId;
	private String inventionName;

	public String getInventionName() {
		return inventionName;
	}

	public void setInventionName(String inventionName) {
		this.inventionName = inventionName;
	}

	public String getInventionId() {
		return inventionId;
	}

	public void setInventionId(String inventionId) {
		this.inventionId = inventionId;
	}
}
