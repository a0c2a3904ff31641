package com.pridenix.waitingMe.beans;

public class GetVersionVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	private String version;
	private String versionDownloadUrl;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersionDownloadUrl() {
		return versionDownloadUrl;
	}

	public void setVersionDownloadUrl(String versionDownloadUrl) {
		this.versionDownloadUrl = versionDownloadUrl;
	}
}
