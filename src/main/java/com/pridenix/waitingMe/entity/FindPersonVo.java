/*
 * Response wrapper whose result is a list of FindPerson entries, with rescode and resdesc
 * inherited from SinoBaseEntity. Each entry is a flat set of String fields with plain accessors.
 */
package com.pridenix.waitingMe.entity;

import java.util.List;

/**
 * 寻人状态消息
 */
public class FindPersonVo extends SinoBaseEntity {

	private static final long serialVersionUID = 1L;

	private List<FindPerson> result;

	public List<FindPerson> getResult() {
		return result;
	}

	public void setResult(List<FindPerson> result) {
		this.result = result;
	}

	/**
	 * Static nested, so entries can be built without an outer instance; all ten fields are Strings
	 * and stay null until their setters run.
	 */
	public static class FindPerson {

		private String missId;
		private String type;
		private String content;
		private String createTime;
		private String findName;
		private String findSex;
		private String findAccount;
		/**
		 * The field and its accessors share the spelling findPortaitImage, so any code that sets
		 * or reads it must use that exact name.
		 */
		private String findPortaitImage;
		private String findTitle;
		/**
		 * Kept as text rather than a number, so comparisons against it must use string equality,
		 * not ==.
		 */
		private String missStatus;

		public String getMissId() {
			return missId;
		}

		public void setMissId(String missId) {
			this.missId = missId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getFindName() {
			return findName;
		}

		public void setFindName(String findName) {
			this.findName = findName;
		}

		public String getFindSex() {
			return findSex;
		}

		public void setFindSex(String findSex) {
			this.findSex = findSex;
		}

		public String getFindAccount() {
			return findAccount;
		}

		public void setFindAccount(String findAccount) {
			this.findAccount = findAccount;
		}

		public String getFindPortaitImage() {
			return findPortaitImage;
		}

		public void setFindPortaitImage(String findPortaitImage) {
			this.findPortaitImage = findPortaitImage;
		}

		public String getFindTitle() {
			return findTitle;
		}

		public void setFindTitle(String findTitle) {
			this.findTitle = findTitle;
		}

		public String getMissStatus() {
			return missStatus;
		}

		public void setMissStatus(String missStatus) {
			this.missStatus = missStatus;
		}
	}
}
