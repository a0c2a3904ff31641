/*
 * Treats a null string, or one that is empty after trimming leading and trailing whitespace, as
 * empty.
 */
package com.pridenix.waitingMe.util.calendar;

/**
 * 字符串工具类
 */
public class StringUtil {
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
