/*
 * Holds the detail of one invention as returned for its detail view: its code, vote count and
 * ranking, issue number, purchase flag, submission year, category, description, inventor, contact
 * phone, a type string and a list of InventionDetailUrlVo media entries. It adds these fields on
 * top of BaseVo and only stores and returns them through plain accessors, with no checks or
 * conversion. Numeric values such as count and ranking therefore stay as text, and any field may
 * be null until it is set.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class InventionDetailVo extends BaseVo {

	
	private String code;
	/**
	 * Kept as a string, so a caller that compares or adds vote counts must parse it first; a null
	 * or non-numeric value is not rejected here.
	 */
	private String count;//当月票数
	private String ranking;
	private String topicNumber;//期号
	private String flag;//是否已购买
	private String submitTime;//'申报年份',
	private String inventionType;//'发明类别',
	private String inventionDesc;
	private String inventerName;//'发明人'
	private String missTitle;
	private String linkmanphone;
	private String type;
	
	
	





	public String getMissTitle() {
		return missTitle;
	}


	public void setMissTitle(String missTitle) {
		this.missTitle = missTitle;
	}




	public String getLinkmanphone() {
		return linkmanphone;
	}


	public void setLinkmanphone(String linkmanphone) {
		this.linkmanphone = linkmanphone;
	}


	/**
	 * The setter keeps the caller's list reference rather than a copy, so later changes to that
	 * list show through getResult.
	 */
	private ArrayList<InventionDetailUrlVo> result;//视频图片

	
	
	public String getCode() {
		return code;
	}


	public void setCode(String code) {
		this.code = code;
	}


	public String getCount() {
		return count;
	}


	public void setCount(String count) {
		this.count = count;
	}


	public String getRanking() {
		return ranking;
	}


	public void setRanking(String ranking) {
		this.ranking = ranking;
	}


	public String getTopicNumber() {
		return topicNumber;
	}


	public void setTopicNumber(String topicNumber) {
		this.topicNumber = topicNumber;
	}


	public ArrayList<InventionDetailUrlVo> getResult() {
		return result;
	}


	public void setResult(ArrayList<InventionDetailUrlVo> result) {
		this.result = result;
	}


	public String getFlag() {
		return flag;
	}


	public void setFlag(String flag) {
		this.flag = flag;
	}


	public String getSubmitTime() {
		return submitTime;
	}


	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}


	public String getInventionType() {
		return inventionType;
	}


	public void setInventionType(String inventionType) {
		this.inventionType = inventionType;
	}


	public String getInventionDesc() {
		return inventionDesc;
	}


	public void setInventionDesc(String inventionDesc) {
		this.inventionDesc = inventionDesc;
	}


	public String getInventerName() {
		return inventerName;
	}


	public void setInventerName(String inventerName) {
		this.inventerName = inventerName;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}
	
	
	


}
