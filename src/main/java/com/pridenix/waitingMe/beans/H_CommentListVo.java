/*
 * Serializable response holder with two separate VideoCommentVo lists, result and result1, added
 * to the BaseVo fields. The two lists are independent, and neither getter falls back to the other.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;
import java.util.ArrayList;

import com.pridenix.waitingMe.entity.VideoCommentVo;

public class H_CommentListVo extends BaseVo implements Serializable{

	private ArrayList<VideoCommentVo> result;
	private ArrayList<VideoCommentVo> result1;

	public ArrayList<VideoCommentVo> getResult1() {
		return result1;
	}

	public void setResult1(ArrayList<VideoCommentVo> result1) {
		this.result1 = result1;
	}

	public ArrayList<VideoCommentVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<VideoCommentVo> result) {
		this.result = result;
	}
	
	
	
}
