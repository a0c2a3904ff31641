/*
 * Holds one item of a user's news feed and orders items newest first. compareTo reads createDate
 * in the form "y-M-d h:m:s": it splits on the space, then on dashes and colons. It parses the
 * parts into the int fields of both objects, then compares year, month, day, hour, minute and
 * second in that order. It returns -1 when this item is later, so an ascending sort puts the
 * newest item first. Each comparison writes those int fields on both objects.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;

public class Z_MyMainNewsVo implements Serializable , Comparable<Z_MyMainNewsVo>{
	

	private static final long serialVersionUID = 1L;
	/**预约发明名称*/
	private String topicName;
	/**话题ID*/
	private String topicId;
	/**资讯ID*/
	private String remarkId;
	/**创建时间*/
	private String createDate;
	/** 0.详细链接 1.预约发明转播*/
	private String type;
	/** 详细链接描述*/
	private String desc;
	/**url*/
	private String url;
	/**date*/
	private String date;

	
	
	/**
	 * Only compareTo fills these fields, from createDate; they hold zero until the first
	 * comparison runs and are overwritten by each later one.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int munite;
	private int second;
	
	

	
	
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getRemarkId() {
		return remarkId;
	}

	public void setRemarkId(String remarkId) {
		this.remarkId = remarkId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	// 按创建时间倒序排列,较新的排在前面
	@Override
	public int compareTo(Z_MyMainNewsVo another) {
		// A createDate with no space, or with fewer than three date or time parts, makes the array
		// index throw; a part that is not a number makes parseInt throw.
		String str[]=this.createDate.split(" ");
		String date[]=str[0].split("-");
		String time[]=str[1].split(":");
		year=Integer.parseInt(date[0]);
		month=Integer.parseInt(date[1]);
		day=Integer.parseInt(date[2]);
		hour=Integer.parseInt(time[0]);
		munite=Integer.parseInt(time[1]);
		second=Integer.parseInt(time[2]);
		
		String str1[]=another.createDate.split(" ");
		String date1[]=str1[0].split("-");
		String time1[]=str1[1].split(":");
		another.year=Integer.parseInt(date1[0]);
		another.month=Integer.parseInt(date1[1]);
		another.day=Integer.parseInt(date1[2]);
		another.hour=Integer.parseInt(time1[0]);
		another.munite=Integer.parseInt(time1[1]);
		another.second=Integer.parseInt(time1[2]);
		
		// Take two items with the same year and month and days 2 and 1: the day check returns -1
		// for the day-2 item, so it sorts first.
		if(this.year>another.year){
			return -1;
		}else if(this.year<another.year){
			return 1;
		}
		
		
		if(this.month>another.month){
			return -1;
		}else if(this.month<another.month){
			return 1;
		}
		
		if(this.day>another.day){
			return -1;
		}else if(this.day<another.day){
			return 1;
		}
		
		if(this.hour>another.hour){
			return -1;
		}else if(this.hour<another.hour){
			return 1;
		}
		
		if(this.munite>another.munite){
			return -1;
		}else if(this.munite<another.munite){
			return 1;
		}
		
		if(this.second>another.second){
			return -1;
		}else if(this.second<another.second){
			return 1;
		}
		// Timestamps equal down to the second compare as 0, so a stable sort keeps their input
		// order.
		return 0;
	}

}
