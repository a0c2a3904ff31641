/*
 * One grid entry: an int image value, a text label and a type string.
 */
package com.pridenix.waitingMe.entity;

/** 
 * @Description: 发布信息的几个图标项
 */
public class ReleaseMessageGridItem {
	public int img;
	public String text;
	/** 
	 * 标示位，区别与其他
	 */
	public  String type;
}
