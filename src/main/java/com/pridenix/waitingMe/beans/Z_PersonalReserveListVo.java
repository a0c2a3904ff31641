package com.pridenix.waitingMe.beans;

import java.util.List;

public class Z_PersonalReserveListVo extends BaseVo{

	private static final long serialVersionUID = -1996402221005486435L;

	/**
	 * Personal reservation entries. The field is null until setResult is called.
	 */
	private List<Z_PersonalReserveInfoVo> result;

	public List<Z_PersonalReserveInfoVo> getResult() {
		return result;
	}

	public void setResult(List<Z_PersonalReserveInfoVo> result) {
		this.result = result;
	}
	
    
	
}
