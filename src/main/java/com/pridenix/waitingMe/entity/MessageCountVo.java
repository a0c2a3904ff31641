/*
 * Response holder with three message counts kept as strings. It also holds a review's content,
 * date and name and an invention's date and content, on top of SinoBaseEntity.
 */
package com.pridenix.waitingMe.entity;

public class MessageCountVo extends SinoBaseEntity {
	
	
	/**
	 * Because the counts are Strings, a count that is never set stays null instead of becoming 0.
	 */
	private String systemCount;
	private String reviewCount;
	private String inventionCount;
	private String reviewContent;
	private String reviewDate;
	public String getReviewContent() {
		return reviewContent;
	}
	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}
	public String getReviewDate() {
		return reviewDate;
	}
	public void setReviewDate(String reviewDate) {
		this.reviewDate = reviewDate;
	}
	public String getReviewName() {
		return reviewName;
	}
	public void setReviewName(String reviewName) {
		this.reviewName = reviewName;
	}
	public String getInventionDate() {
		return inventionDate;
	}
	public void setInventionDate(String inventionDate) {
		this.inventionDate = inventionDate;
	}
	public String getInventionContent() {
		return inventionContent;
	}
	public void setInventionContent(String inventionContent) {
		this.inventionContent = inventionContent;
	}
	/**
	 * These fields are declared below the accessors that use them; field order has no effect in
	 * Java, and they start null like the others.
	 */
	private String reviewName;
	private String inventionDate;
	private String inventionContent;
	public String getReviewCount() {
		return reviewCount;
	}
	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}
	public String getSystemCount() {
		return systemCount;
	}
	public void setSystemCount(String systemCount) {
		this.systemCount = systemCount;
	}
	public String getInventionCount() {
		return inventionCount;
	}
	public void setInventionCount(String inventionCount) {
		this.inventionCount = inventionCount;
	}
	

}
