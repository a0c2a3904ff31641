package com.pridenix.waitingMe.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Twelve fixed, separately named result lists of H_VideoMessageVo from one response.
 */
public class H_VideoOldTimeyVo extends BaseVo implements Serializable {
	/**
	 * Every list starts empty rather than null, so a getter returns null only if a setter was
	 * given null.
	 */
	private ArrayList<H_VideoMessageVo> result1 = new ArrayList<H_VideoMessageVo>();
	private ArrayList<H_VideoMessageVo> result2 = new ArrayList<H_VideoMessageVo>();
	private ArrayList<H_VideoMessageVo> result3 = new ArrayList<H_VideoMessageVo>();
	private ArrayList<H_VideoMessageVo> result4 = new ArrayList<H_VideoMessageVo>();
	private ArrayList<H_VideoMessageVo> result5 = new ArrayList<H_VideoMessageVo>();
	private ArrayList<H_VideoMessageVo> result6 = new ArrayList<H_VideoMessageVo>();
	private ArrayList<H_VideoMessageVo> result7 = new ArrayList<H_VideoMessageVo>();
	private ArrayList<H_VideoMessageVo> result8 = new ArrayList<H_VideoMessageVo>();
	private ArrayList<H_VideoMessageVo> result9 = new ArrayList<H_VideoMessageVo>();
	private ArrayList<H_VideoMessageVo> result10 = new ArrayList<H_VideoMessageVo>();
	private ArrayList<H_VideoMessageVo> result11 = new ArrayList<H_VideoMessageVo>();
	private ArrayList<H_VideoMessageVo> result12 = new ArrayList<H_VideoMessageVo>();

	/**
	 * Each getter returns the stored list itself, so changes a caller makes to it are visible
	 * through this object.
	 */
	public ArrayList<H_VideoMessageVo> getResult1() {
		return result1;
	}

	/**
	 * Each setter replaces the list wholesale, and that includes a null value.
	 */
	public void setResult1(ArrayList<H_VideoMessageVo> result1) {
		this.result1 = result1;
	}

	public ArrayList<H_VideoMessageVo> getResult2() {
		return result2;
	}

	public void setResult2(ArrayList<H_VideoMessageVo> result2) {
		this.result2 = result2;
	}

	public ArrayList<H_VideoMessageVo> getResult3() {
		return result3;
	}

	public void setResult3(ArrayList<H_VideoMessageVo> result3) {
		this.result3 = result3;
	}

	public ArrayList<H_VideoMessageVo> getResult4() {
		return result4;
	}

	public void setResult4(ArrayList<H_VideoMessageVo> result4) {
		this.result4 = result4;
	}

	public ArrayList<H_VideoMessageVo> getResult5() {
		return result5;
	}

	public void setResult5(ArrayList<H_VideoMessageVo> result5) {
		this.result5 = result5;
	}

	public ArrayList<H_VideoMessageVo> getResult6() {
		return result6;
	}

	public void setResult6(ArrayList<H_VideoMessageVo> result6) {
		this.result6 = result6;
	}

	public ArrayList<H_VideoMessageVo> getResult7() {
		return result7;
	}

	public void setResult7(ArrayList<H_VideoMessageVo> result7) {
		this.result7 = result7;
	}

	public ArrayList<H_VideoMessageVo> getResult8() {
		return result8;
	}

	public void setResult8(ArrayList<H_VideoMessageVo> result8) {
		this.result8 = result8;
	}

	public ArrayList<H_VideoMessageVo> getResult9() {
		return result9;
	}

	public void setResult9(ArrayList<H_VideoMessageVo> result9) {
		this.result9 = result9;
	}

	public ArrayList<H_VideoMessageVo> getResult10() {
		return result10;
	}

	public void setResult10(ArrayList<H_VideoMessageVo> result10) {
		this.result10 = result10;
	}

	public ArrayList<H_VideoMessageVo> getResult11() {
		return result11;
	}

	public void setResult11(ArrayList<H_VideoMessageVo> result11) {
		this.result11 = result11;
	}

	public ArrayList<H_VideoMessageVo> getResult12() {
		return result12;
	}

	public void setResult12(ArrayList<H_VideoMessageVo> result12) {
		this.result12 = result12;
	}

}
