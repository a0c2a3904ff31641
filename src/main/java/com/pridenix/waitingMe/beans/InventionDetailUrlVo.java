/*
 * Plain holder for one invention image URL string, null until set; it does not extend BaseVo.
 */
package com.pridenix.waitingMe.beans;

public class InventionDetailUrlVo {
	private String inventionImageUrl;

	public String getInventionImageUrl() {
		return inventionImageUrl;
	}

	public void setInventionImageUrl(String inventionImageUrl) {
		this.inventionImageUrl = inventionImageUrl;
	}
}
