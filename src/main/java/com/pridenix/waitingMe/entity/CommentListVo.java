/*
 * Holds a response with two lists of VideoCommentVo and a page count, on top of the rescode and
 * resdesc inherited from SinoBaseEntity.
 */
package com.pridenix.waitingMe.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论分页（result）/ 新评论（result1）
 */
public class CommentListVo extends SinoBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Both lists are declared as ArrayList rather than List, so the setters only accept an
	 * ArrayList; each list stays null until it is set.
	 */
	private ArrayList<VideoCommentVo> result;
	private ArrayList<VideoCommentVo> result1;
	private String totalPages;

	public ArrayList<VideoCommentVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<VideoCommentVo> result) {
		this.result = result;
	}

	public ArrayList<VideoCommentVo> getResult1() {
		return result1;
	}

	public void setResult1(ArrayList<VideoCommentVo> result1) {
		this.result1 = result1;
	}

	public String getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
}
