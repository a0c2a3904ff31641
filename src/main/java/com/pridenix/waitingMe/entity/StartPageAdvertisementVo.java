/*
 * Serializable record for one start-page advertisement: access URL, id, upload time and type, all
 * strings with plain accessors.
 */
package com.pridenix.waitingMe.entity;

import java.io.Serializable;

/** 
 * @Description: 广告实体
 */
public class StartPageAdvertisementVo implements Serializable{

	/**
	 * Set explicitly, so serialization does not depend on a class id computed from the class.
	 */
	private static final long serialVersionUID = 1L;

	private String accessUrl;    ///访问URL
	private String id;  ///主键ID
	private String upioadTime;  //上传时间
	private String type; //类型
	
	
	public String getAccessUrl() {
		return accessUrl;
	}
	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUpioadTime() {
		return upioadTime;
	}
	public void setUpioadTime(String upioadTime) {
		this.upioadTime = upioadTime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
