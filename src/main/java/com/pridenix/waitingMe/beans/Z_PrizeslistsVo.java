/*
 * Serializable prize entry with a name and an image URL; Z_PrizesListAdapter shows one per row.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class Z_PrizeslistsVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * That adapter passes this URL to ImageFetcher.loadImage.
	 */
	private String imageUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
