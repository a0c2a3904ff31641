/*
 * Wraps a response whose result1 list holds CommentMessage entries, each a flat set of five text
 * fields. The outer class adds the rescode and resdesc it inherits from SinoBaseEntity.
 */
package com.pridenix.waitingMe.entity;

import java.util.List;

/**
 * 评论消息
 */
public class CommentMessageVo extends SinoBaseEntity {

	/**
	 * Fixed version for Java serialization; changing it makes instances serialized earlier fail to
	 * load.
	 */
	private static final long serialVersionUID = 1L;

	private List<CommentMessage> result1;

	public List<CommentMessage> getResult1() {
		return result1;
	}

	public void setResult1(List<CommentMessage> result1) {
		this.result1 = result1;
	}

	/**
	 * Static nested, so entries can be created without an enclosing CommentMessageVo; every field
	 * is a String and stays null until its setter runs.
	 */
	public static class CommentMessage {

		private String nickName;
		private String content;
		private String createDate;
		private String originalText;
		private String objectId;

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public String getOriginalText() {
			return originalText;
		}

		public void setOriginalText(String originalText) {
			this.originalText = originalText;
		}

		public String getObjectId() {
			return objectId;
		}

		public void setObjectId(String objectId) {
			this.objectId = objectId;
		}
	}
}
