/*
 * Serializable response holder that adds a package-visible list of H_VideoMessageOfYearVo entries,
 * null until set, to the BaseVo fields.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class H_YearMessageVo extends BaseVo implements Serializable {

	ArrayList<H_VideoMessageOfYearVo> result;

	public ArrayList<H_VideoMessageOfYearVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<H_VideoMessageOfYearVo> result) {
		this.result = result;
	}
}
