/*
 * Response holder carrying two download URL strings, one for Android and one for iPhone, on top of
 * the BaseVo fields; both stay null unless set.
 */
package com.pridenix.waitingMe.beans;

public class GetExtendVo extends BaseVo {

	private String androidDownloadUrl;
	private String iphoneDownloadUrl;

	public String getAndroidDownloadUrl() {
		return androidDownloadUrl;
	}

	public void setAndroidDownloadUrl(String androidDownloadUrl) {
		this.androidDownloadUrl = androidDownloadUrl;
	}

	public String getIphoneDownloadUrl() {
		return iphoneDownloadUrl;
	}

	public void setIphoneDownloadUrl(String iphoneDownloadUrl) {
		this.iphoneDownloadUrl = iphoneDownloadUrl;
	}
}
