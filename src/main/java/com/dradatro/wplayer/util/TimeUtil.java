/*
 * Formats a millisecond count as zero-padded hours, minutes and seconds.
 */
package com.dradatro.wplayer.util;

/**
 * 播放时间显示
 */
public class TimeUtil {

	/** 毫秒转成 HH:mm:ss */
	public static String getTimeStr(int ms) {
		// Negative input is clamped to zero and the milliseconds are truncated, so 3723999 gives
		// 01:02:03.
		int s = Math.max(ms, 0) / 1000;
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
