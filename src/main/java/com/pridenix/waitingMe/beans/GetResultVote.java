/*
 * Response holder that adds a list of GetResultVoteInfoVo entries, null until set, to the BaseVo
 * fields.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class GetResultVote extends BaseVo {
	private ArrayList<GetResultVoteInfoVo> result;

	public ArrayList<GetResultVoteInfoVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<GetResultVoteInfoVo> result) {
		this.result = result;
	}

}
