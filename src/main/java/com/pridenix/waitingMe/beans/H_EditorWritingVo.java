/*
 * Response carrying text content and an image URL on top of BaseVo's inherited fields.
 */
package com.pridenix.waitingMe.beans;

public class H_EditorWritingVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	private String content;
	private String imageUrl;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
