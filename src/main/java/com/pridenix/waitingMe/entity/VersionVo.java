/*
 * Adds a version text, a download address and a description to the rescode and resdesc inherited
 * from SinoBaseEntity.
 */
package com.pridenix.waitingMe.entity;

/**
 * 版本检查返回
 */
public class VersionVo extends SinoBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, so comparing it with an installed version is up to the caller; a plain string
	 * comparison would order "10" before "9".
	 */
	private String version;
	private String versionDownloadUrl;
	private String versionDesc;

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

	public String getVersionDesc() {
		return versionDesc;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}
}
