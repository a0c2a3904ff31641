/*
 * Serializable description of one image: the image value, a description and a type, all set
 * together in the constructor.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class ImgInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String img;
	private String desc;
	private String type;

	/**
	 * The only constructor, so every instance is built with all three values; nulls are stored as
	 * given.
	 */
	public ImgInfoVo(String img, String desc, String type) {
		this.img = img;
		this.desc = desc;
		this.type = type;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
