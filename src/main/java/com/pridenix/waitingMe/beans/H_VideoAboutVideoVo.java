package com.pridenix.waitingMe.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response wrapper for a list of H_VideoMessageVo.
 */
public class H_VideoAboutVideoVo extends BaseVo implements Serializable{

	private ArrayList<H_VideoMessageVo> result;

	public ArrayList<H_VideoMessageVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<H_VideoMessageVo> result) {
		this.result = result;
	}
	
	
	
	
}
