/*
 * Carries the home-page response on top of SinoBaseEntity. It holds two counts as strings, two
 * counts as ints, and five lists for carousel images, videos, missing-person entries, own posts
 * and followed posts. The getters and setters pass the list references straight through, so a
 * caller gets back the same list object that was set.
 */
package com.pridenix.waitingMe.entity;

import java.util.ArrayList;

/** 
 * @Description: 首页接口实体对象
 */
public class HomePageVo extends SinoBaseEntity{

	/**
	 * These two String counts and the two int counts below are separate fields; nothing here
	 * converts one form into the other or keeps them in step.
	 */
	private String peopleSearchCount;
	private String cluesCount;
	private int countPeopleSearch; //搜人数
	private int countFocusOn;  //关注数
	
	/**
	 * Each list stays null until its setter is called; nothing here initialises them.
	 */
	private ArrayList<ImageVo> circulationResult; //轮播图
	private ArrayList<VideoInfo> videoResult; //视频集合
	private ArrayList<TracingInformation> missinfoResult; //走失实体对象
	private ArrayList<TracingMessage> myMissResult; 	//我发布的信息
	private ArrayList<TracingMessage> myFocusOncluesResult; //我关注的信息
	
	
	public String getPeopleSearchCount() {
		return peopleSearchCount;
	}
	public void setPeopleSearchCount(String peopleSearchCount) {
		this.peopleSearchCount = peopleSearchCount;
	}
	public String getCluesCount() {
		return cluesCount;
	}
	public void setCluesCount(String cluesCount) {
		this.cluesCount = cluesCount;
	}
	public int getCountPeopleSearch() {
		return countPeopleSearch;
	}
	public void setCountPeopleSearch(int countPeopleSearch) {
		this.countPeopleSearch = countPeopleSearch;
	}
	public int getCountFocusOn() {
		return countFocusOn;
	}
	public void setCountFocusOn(int countFocusOn) {
		this.countFocusOn = countFocusOn;
	}
	public ArrayList<ImageVo> getCirculationResult() {
		return circulationResult;
	}
	public void setCirculationResult(ArrayList<ImageVo> circulationResult) {
		this.circulationResult = circulationResult;
	}
	public ArrayList<VideoInfo> getVideoResult() {
		return videoResult;
	}
	public void setVideoResult(ArrayList<VideoInfo> videoResult) {
		this.videoResult = videoResult;
	}
	public ArrayList<TracingInformation> getMissinfoResult() {
		return missinfoResult;
	}
	public void setMissinfoResult(ArrayList<TracingInformation> missinfoResult) {
		this.missinfoResult = missinfoResult;
	}
	public ArrayList<TracingMessage> getMyMissResult() {
		return myMissResult;
	}
	public void setMyMissResult(ArrayList<TracingMessage> myMissResult) {
		this.myMissResult = myMissResult;
	}
	public ArrayList<TracingMessage> getMyFocusOncluesResult() {
		return myFocusOncluesResult;
	}
	public void setMyFocusOncluesResult(
			ArrayList<TracingMessage> myFocusOncluesResult) {
		this.myFocusOncluesResult = myFocusOncluesResult;
	}
	
	
	
}
