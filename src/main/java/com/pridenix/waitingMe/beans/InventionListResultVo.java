/*
 * Carries one entry of an invention list: its name, id, image URL and a type string. All four are
 * text behind plain getters and setters with no validation, so any of them may be null until set.
 */
package com.pridenix.waitingMe.beans;

public class InventionListResultVo {
	private String inventionName;
	private String inventionId;
	private String inventionImageUrl;
	private String type;

	public String getInventionImageUrl() {
		return inventionImageUrl;
	}

	public void setInventionImageUrl(String inventionImageUrl) {
		this.inventionImageUrl = inventionImageUrl;
	}

	public String getInventionId() {
		return inventionId;
	}

	public void setInventionId(String inventionId) {
		this.inventionId = inventionId;
	}

	public String getInventionName() {
		return inventionName;
	}

	public void setInventionName(String inventionName) {
		this.inventionName = inventionName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
