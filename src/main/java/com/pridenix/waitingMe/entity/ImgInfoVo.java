/*
 * Describes one image entry. The three-argument constructor fills img, desc and type, and leaves
 * flag at 0 and inventionImageId null, which matches an image not yet on the server.
 */
package com.pridenix.waitingMe.entity;

/**
 * 一张待上传或已上传的图片：img 为本地路径或网址；type 0 普通 / 1 默认（封面）/ 2 隐藏；flag 1 为已改动的服务器图片；inventionImageId 为服务器图片编号（新图为 null）
 */
public class ImgInfoVo {

	private String img;
	private String desc;
	private int type;
	private int flag;
	private String inventionImageId;

	/**
	 * Leaves every field at its default: type and flag are 0, and the text fields are null.
	 */
	public ImgInfoVo() {
	}

	public ImgInfoVo(String img, String desc, int type) {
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getInventionImageId() {
		return inventionImageId;
	}

	public void setInventionImageId(String inventionImageId) {
		this.inventionImageId = inventionImageId;
	}
}
