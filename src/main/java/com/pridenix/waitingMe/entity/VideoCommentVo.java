/*
 * Serializable bean for one comment or reply, used as the item type of the lists in CommentListVo;
 * all eleven fields are text with plain getters and setters.
 */
package com.pridenix.waitingMe.entity;

import java.io.Serializable;

/**
 * 一条评论或回复；praiseNum、replyNum 为数字文本
 */
public class VideoCommentVo implements Serializable {

	/**
	 * Fixed version for Java serialization; changing it makes comments serialized earlier fail to
	 * load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String commentId;
	private String userId;
	private String objectId;
	private String nickName;
	/**
	 * Spelled parentNickname with a lower-case n, unlike nickName, so its accessors are
	 * getParentNickname and setParentNickname.
	 */
	private String parentNickname;
	private String image;
	private String createDate;
	private String content;
	/**
	 * The counts are kept as text, so showing one more like needs Integer.parseInt first (for
	 * example "4" becomes 5); null or non-digit text throws NumberFormatException.
	 */
	private String praiseNum;
	private String replyNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getParentNickname() {
		return parentNickname;
	}

	public void setParentNickname(String parentNickname) {
		this.parentNickname = parentNickname;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}
}
