/*
 * Start-page response: SinoBaseEntity's fields plus a carousel list of StartPageAdvertisementVo
 * entries, which stays null until it is set.
 */
package com.pridenix.waitingMe.entity;

import java.util.ArrayList;

/** 
 * @Description: 启动页实体类
 */
public class StartPageVo extends SinoBaseEntity {

	private static final long serialVersionUID = 1L;

	private ArrayList<StartPageAdvertisementVo> circulationResult;//轮播图

	public ArrayList<StartPageAdvertisementVo> getCirculationResult() {
		return circulationResult;
	}

	public void setCirculationResult(ArrayList<StartPageAdvertisementVo> circulationResult) {
		this.circulationResult = circulationResult;
	}
	
	
}
