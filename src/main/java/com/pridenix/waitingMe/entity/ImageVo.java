/*
 * Holds three text values for one slide (an image name, an image address and a link), with plain
 * accessors and no base class.
 */
package com.pridenix.waitingMe.entity;

/**
 * 轮播图
 */
public class ImageVo {

	private String imageName;
	private String imageUrl;
	private String linkurl;

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
}
