/*
 * Serializable, and adds its list to the fields inherited from BaseVo; the list is null until
 * setResult runs, so callers must check before iterating.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;
import java.util.ArrayList;

import com.pridenix.waitingMe.entity.VideoInfo;

/**
 * Response wrapper for a list of VideoInfo.
 */
public class H_VideoAboutVideoVo extends BaseVo implements Serializable{

	private ArrayList<VideoInfo> result;

	public ArrayList<VideoInfo> getResult() {
		return result;
	}

	public void setResult(ArrayList<VideoInfo> result) {
		this.result = result;
	}
	
	
	
	
}
