/*
 * Holds one local image's name, path and preview path; unlike the beans classes, it is not
 * Serializable.
 */
package com.pridenix.waitingMe.entity;

/**
 * 本地图片：文件名、路径、缩略图路径
 */
public class AttachmentEntity {

	private String name;
	private String url;
	private String urlPre;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlPre() {
		return urlPre;
	}

	public void setUrlPre(String urlPre) {
		this.urlPre = urlPre;
	}
}
