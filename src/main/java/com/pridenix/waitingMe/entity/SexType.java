/*
 * Two values with the fixed int codes 0 and 1 and display labels; toString returns the label.
 */
package com.pridenix.waitingMe.entity;

/**
 * 性别枚举
 */
public enum SexType {
	MAN(0, "男"), WOMEN(1, "女");
	private final int value;
	private final String name;

	private SexType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int value() {
		return this.value;
	}

	/**
	 * Scans both constants and returns null for any other code. This overloads the built-in
	 * valueOf(String) rather than replacing it.
	 */
	public static SexType valueOf(int value) {
		for (SexType sexType : SexType.values()) {
			if (sexType.value() == value) {
				return sexType;
			}
		}
		return null;
	}

	/**
	 * Ignores this constant and labels val instead, so WOMEN.labelOf(0) gives MAN's label.
	 */
	public String labelOf(int val) {
		return valueOf(val) != null ? valueOf(val).name : null;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
