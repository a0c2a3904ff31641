/*
 * Response holding the CirculationVo entries on top of BaseVo's inherited fields.
 */
package com.pridenix.waitingMe.beans;

import java.util.ArrayList;

public class MainInitVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until it is set; check before iterating.
	 */
	private ArrayList<CirculationVo> circulationResult;

	public ArrayList<CirculationVo> getCirculationResult() {
		return circulationResult;
	}

	public void setCirculationResult(ArrayList<CirculationVo> circulationResult) {
		this.circulationResult = circulationResult;
	}
}
