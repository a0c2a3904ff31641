package com.pridenix.waitingMe.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds two separate comment lists from one response: result and result1. Neither has a default
 * value, so both are null until set.
 */
public class H_CommentListVo extends BaseVo implements Serializable{

	private ArrayList<H_CommentVo> result;
	private ArrayList<H_CommentVo> result1;

	public ArrayList<H_CommentVo> getResult1() {
		return result1;
	}

	public void setResult1(ArrayList<H_CommentVo> result1) {
		this.result1 = result1;
	}

	public ArrayList<H_CommentVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<H_CommentVo> result) {
		this.result = result;
	}
	
	
	
}
