/*
 * Exposes DateUtils formats as shared static fields alongside the inherited TimeUtils methods.
 */
package com.pridenix.waitingMe.util;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * 时间工具类: TimeUtils 的方法(parseDateToString, commentTime)加上日期格式
 */
public class TimeUtil extends TimeUtils {
	/** yyyy-MM-dd */
	public static final DateFormat sdf1 = DateUtils.SDF1;
	/** yyyy-MM-dd HH:mm */
	public static final DateFormat df2 = DateUtils.DF;

	public static MCalendar getDateStyle(Calendar calendar) {
		// Only the YEAR field is kept, as decimal text; month and day are dropped.
		return new MCalendar(String.valueOf(calendar.get(Calendar.YEAR)));
	}
}
