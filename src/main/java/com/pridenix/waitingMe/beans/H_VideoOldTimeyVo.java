/*
 * Holds twelve VideoInfo lists from one response on top of the BaseVo fields, each reachable only
 * through its own numbered getter and setter. Nothing links the lists to one another, so a caller
 * picks a list by its number. Serializing an instance also needs every VideoInfo element to be
 * serializable.
 */
package com.pridenix.waitingMe.beans;

import java.io.Serializable;
import java.util.ArrayList;

import com.pridenix.waitingMe.entity.VideoInfo;

/**
 * Twelve fixed, separately named result lists of VideoInfo from one response.
 */
public class H_VideoOldTimeyVo extends BaseVo implements Serializable {
	/**
	 * Every list starts as an empty ArrayList, so a getter returns a list that can be iterated
	 * even when the response left that slot out, unless a setter was later passed null.
	 */
	private ArrayList<VideoInfo> result1 = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> result2 = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> result3 = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> result4 = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> result5 = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> result6 = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> result7 = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> result8 = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> result9 = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> result10 = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> result11 = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> result12 = new ArrayList<VideoInfo>();

	/**
	 * Getters hand back the stored list itself, so adding to or clearing the returned list changes
	 * this object.
	 */
	public ArrayList<VideoInfo> getResult1() {
		return result1;
	}

	/**
	 * Setters keep the reference they are given rather than a copy, so later changes made by the
	 * caller show through here.
	 */
	public void setResult1(ArrayList<VideoInfo> result1) {
		this.result1 = result1;
	}

	public ArrayList<VideoInfo> getResult2() {
		return result2;
	}

	public void setResult2(ArrayList<VideoInfo> result2) {
		this.result2 = result2;
	}

	public ArrayList<VideoInfo> getResult3() {
		return result3;
	}

	public void setResult3(ArrayList<VideoInfo> result3) {
		this.result3 = result3;
	}

	public ArrayList<VideoInfo> getResult4() {
		return result4;
	}

	public void setResult4(ArrayList<VideoInfo> result4) {
		this.result4 = result4;
	}

	public ArrayList<VideoInfo> getResult5() {
		return result5;
	}

	public void setResult5(ArrayList<VideoInfo> result5) {
		this.result5 = result5;
	}

	public ArrayList<VideoInfo> getResult6() {
		return result6;
	}

	public void setResult6(ArrayList<VideoInfo> result6) {
		this.result6 = result6;
	}

	public ArrayList<VideoInfo> getResult7() {
		return result7;
	}

	public void setResult7(ArrayList<VideoInfo> result7) {
		this.result7 = result7;
	}

	public ArrayList<VideoInfo> getResult8() {
		return result8;
	}

	public void setResult8(ArrayList<VideoInfo> result8) {
		this.result8 = result8;
	}

	public ArrayList<VideoInfo> getResult9() {
		return result9;
	}

	public void setResult9(ArrayList<VideoInfo> result9) {
		this.result9 = result9;
	}

	public ArrayList<VideoInfo> getResult10() {
		return result10;
	}

	public void setResult10(ArrayList<VideoInfo> result10) {
		this.result10 = result10;
	}

	public ArrayList<VideoInfo> getResult11() {
		return result11;
	}

	public void setResult11(ArrayList<VideoInfo> result11) {
		this.result11 = result11;
	}

	/**
	 * result12 is the last slot; a thirteenth list would need a new field plus its own getter and
	 * setter, since no indexed access exists.
	 */
	public ArrayList<VideoInfo> getResult12() {
		return result12;
	}

	public void setResult12(ArrayList<VideoInfo> result12) {
		this.result12 = result12;
	}

}
