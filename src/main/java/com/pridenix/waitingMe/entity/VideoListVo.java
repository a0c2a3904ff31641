/*
 * One page of VideoInfo items plus the total page count as text, on top of the rescode and resdesc
 * from SinoBaseEntity.
 */
package com.pridenix.waitingMe.entity;

import java.util.List;

/**
 * 视频分页
 */
public class VideoListVo extends SinoBaseEntity {

	private static final long serialVersionUID = 1L;

	private List<VideoInfo> result;
	/**
	 * Text, so looping over pages needs Integer.parseInt, which throws on null.
	 */
	private String totalPages;

	public List<VideoInfo> getResult() {
		return result;
	}

	public void setResult(List<VideoInfo> result) {
		this.result = result;
	}

	public String getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
}
