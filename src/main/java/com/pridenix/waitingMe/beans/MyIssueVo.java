/*
 * Wraps a list of MyIssueResultVo entries on top of BaseVo, with a getter and setter that keep the
 * list reference as given.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class MyIssueVo extends BaseVo{

    
	private static final long serialVersionUID = 1L;

	private ArrayList<MyIssueResultVo> result;

	public ArrayList<MyIssueResultVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<MyIssueResultVo> result) {
		this.result = result;
	}

	
}
