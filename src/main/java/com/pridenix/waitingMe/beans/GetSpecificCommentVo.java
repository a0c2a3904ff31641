/*
 * Response holder that adds a list of GetSpecificCommentInfoVo entries, null until set, to the
 * BaseVo fields.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class GetSpecificCommentVo extends BaseVo {

	private ArrayList<GetSpecificCommentInfoVo> result;

	public ArrayList<GetSpecificCommentInfoVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<GetSpecificCommentInfoVo> result) {
		this.result = result;
	}

}
