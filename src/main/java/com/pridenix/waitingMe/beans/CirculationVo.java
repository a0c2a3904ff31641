/*
 * Serializable holder for one image entry: image URL, name, description, link URL and a sequence
 * value, all strings.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class CirculationVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String imageUrl;
	private String imageName;
	private String imageDesc;
	private String linkurl;
	/**
	 * Kept as a String; "10" sorts before "9" as text, so parse it before ordering entries
	 * numerically.
	 */
	private String sequence;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageDesc() {
		return imageDesc;
	}

	public void setImageDesc(String imageDesc) {
		this.imageDesc = imageDesc;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	@Override
	public String toString() {
		// Null fields print as "null"; for example, name "a" with no link gives "a null".
		return imageName + " " + linkurl;
	}
}
