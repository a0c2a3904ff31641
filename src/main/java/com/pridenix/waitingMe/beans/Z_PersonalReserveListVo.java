/*
 * Wraps a list of VideoInfo entities on top of BaseVo, with a getter and setter that keep the list
 * reference as given.
 */
package com.pridenix.waitingMe.beans;

import java.util.List;

import com.pridenix.waitingMe.entity.VideoInfo;

public class Z_PersonalReserveListVo extends BaseVo{

	private static final long serialVersionUID = -1996402221005486435L;

	private List<VideoInfo> result;

	public List<VideoInfo> getResult() {
		return result;
	}

	public void setResult(List<VideoInfo> result) {
		this.result = result;
	}
	
    
	
}
