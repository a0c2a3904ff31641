/*
 * Wraps the Z_MyMainNewsVo feed items on top of BaseVo; each item's compareTo orders the list
 * newest first when it is sorted.
 */
package com.pridenix.waitingMe.beans;

import java.util.List;

public class Z_MyNewsListVo extends BaseVo{

    
	private static final long serialVersionUID = 1L;

	private List<Z_MyMainNewsVo> result;

	public List<Z_MyMainNewsVo> getResult() {
		return result;
	}

	public void setResult(List<Z_MyMainNewsVo> result) {
		this.result = result;
	}

	
}
