/*
 * Plain two-field holder with no base class and no Serializable; both values are text and stay
 * null until set.
 */
package com.pridenix.waitingMe.entity;

/**
 * 表情：name 为 "#xx" 标记，value 为图片资源名
 */
public class Head {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
