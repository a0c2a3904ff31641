/*
 * Response for one vote: title, subject and its ID, image URL, participation count and the options
 * as GetVoteInfoVo entries, on top of BaseVo's inherited fields.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class GetVoteVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	private String imageUrl;
	/**
	 * A String; parse it before counting.
	 */
	private String participationNum;
	private String title;
	private String subject;
	private String subjectId;
	/**
	 * Null until setResult is called, so check it before iterating.
	 */
	private ArrayList<GetVoteInfoVo> result;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getParticipationNum() {
		return participationNum;
	}

	public void setParticipationNum(String participationNum) {
		this.participationNum = participationNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	/**
	 * Returns the list itself, so changes made through it reach this object.
	 */
	public ArrayList<GetVoteInfoVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<GetVoteInfoVo> result) {
		this.result = result;
	}
}
