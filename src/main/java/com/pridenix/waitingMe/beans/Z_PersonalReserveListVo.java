package com.pridenix.waitingMe.beans;

import java.util.List;

public class Z_PersonalReserveListVo extends BaseVo{

	private static final long serialVersionUID = -1996402221005486435L;

	/**
	 * Personal reservation entries. The field is null until setResult is called.
	 */
	private List<H_VideoMessageVo> result;

	public List<H_VideoMessageVo> getResult() {
		return result;
	}

	public void setResult(List<H_VideoMessageVo> result) {
		this.result = result;
	}
	
    
	
}
