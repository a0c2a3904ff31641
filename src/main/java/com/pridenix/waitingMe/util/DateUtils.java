/*
 * Converts between millisecond timestamps, date strings and display text for dates, ages, zodiac
 * signs and weekday names. Most formatting goes through the shared SimpleDateFormat fields, and
 * numeric inputs are epoch milliseconds passed as strings. getTime is the main composite: it finds
 * today's midnight through parseTimeStampToDateString2(long), SDF and getTimestamp1. It then picks
 * an HH:mm, weekday or dated label using getWeekdayOfDateTime, getWeekDay1 and
 * parseTimeStampToDateString. Parse failures are mostly caught and turned into null, 0, an empty
 * string or the unchanged input, depending on the method.
 */
package com.pridenix.waitingMe.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 
 * 日期转换类
 * 
 * 
 */
public class DateUtils {

	/**
	 * Short weekday names, returned alone by getWeekDay1 and as the first element of getWeek's
	 * pair.
	 */
	private static final String SATURDAY = "周六";
	private static final String FRIDAY = "周五";
	private static final String THURSDAY = "周四";
	private static final String WEDNESDAY = "周三";
	private static final String TUESDAY = "周二";
	private static final String MONDAY = "周一";
	private static final String SUNDAY = "周日";

	/**
	 * Long weekday names, the second element of getWeek's pair.
	 */
	private static final String SATURDAYS = "星期六";
	private static final String FRIDAYS = "星期五";
	private static final String THURSDAYS = "星期四";
	private static final String WEDNESDAYS = "星期三";
	private static final String TUESDAYS = "星期二";
	private static final String MONDAYS = "星期一";
	private static final String SUNDAYS = "星期日";

	/**
	 * Shared formatters in the device's default locale and time zone; the one-argument helpers
	 * below format epoch milliseconds with them.
	 */
	public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat SDF1 = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat SDF2 = new SimpleDateFormat("MM-dd");
	public static final SimpleDateFormat DFHOUR = new SimpleDateFormat("HH:mm");
	/**
	 * Milliseconds in one day (86,400,000), used by getTime to turn a time gap into a day count.
	 */
	private static final long DATA_TIME = 1000 * 60 * 60 * 24L;

	/**
	 * Returns null instead of throwing when the text does not match df.
	 */
	public static Date parseDate(DateFormat df, String date) {
		Date date1 = null;
		try {
			date1 = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1;
	}

	/**
	 * time is epoch milliseconds as decimal text; empty or null gives "", while non-numeric text
	 * throws NumberFormatException from Long.valueOf. The same holds for the four methods below.
	 */
	public static String yearOfMinutes(String time) {
		return TextUtils.isEmpty(time) ? "" : DF.format(Long.valueOf(time));
	}

	public static String yearOfSecond(String time) {
		return TextUtils.isEmpty(time) ? "" : SDF.format(Long.valueOf(time));
	}

	public static String yearOfDay(String time) {
		return TextUtils.isEmpty(time) ? "" : SDF1.format(Long.valueOf(time));
	}

	public static String monthOfDay(String time) {
		return TextUtils.isEmpty(time) ? "" : SDF2.format(Long.valueOf(time));
	}

	public static String hourOfMinutes(String time) {
		return TextUtils.isEmpty(time) ? "" : DFHOUR.format(Long.valueOf(time));
	}

	/**
	 * @Desc 根据生日算年龄
	 */
	public static int getAge(int year, int month, int day) {
		// month is 1-based here and is converted to Calendar's 0-based month.
		Calendar birthDate = new GregorianCalendar(year, month - 1, day); // ---出生日期
		Calendar today = Calendar.getInstance();
		// Current Year - Year of Birth
		int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
		// Moves the birth date to this year's birthday; if that day is still ahead, the last year
		// is not complete. For someone born in June and checked in March, the year difference is
		// decremented once.
		birthDate.add(Calendar.YEAR, age); // ---生日加上年龄之后的日期
		if (today.before(birthDate)) {
			age--;
		}
		return age;
	}

	/**
	 * @Desc 将String转时间成long
	 */
	public static long parseStringToLong(DateFormat df, String time) {
		// Stays 0 when parsing fails.
		long time1 = 0;
		try {
			time1 = df.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time1;
	}

	/**
	 * @Desc 根据yyyy-MM-dd格式的生日返回星座
	 */
	  public static String getAstro(String birth){
		   // Takes the number between the first and last '-' as the month and the text after the
		   // last '-' as the day, so "1990-03-25" gives 3 and 25.
		   int month = Integer.parseInt(birth.substring(birth.indexOf("-")+1, birth.lastIndexOf("-")));
		   int day = Integer.parseInt(birth.substring(birth.lastIndexOf("-")+1));
		   // 每个星座名占两个字符
		   String astro = "魔羯水瓶双鱼牡羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯";
		   // One value per month: the day from which the next sign in the string applies.
		   int[] arr = new int[] {20,19,21,21,21,22,23,23,23,23,22,22};
		   // Each sign takes two characters, so month*2 points at the sign that starts in that
		   // month, stepping back one sign when day is before the cutoff. 3-25 gives n=6 (牡羊),
		   // 3-10 gives n=4 (双鱼), and 12-25 gives n=24, the second 魔羯 that closes the string.
		   int n = (month*2) -(day<arr[month-1]?2:0);
		   return astro.substring(n, n+2)+"座";
		 }
	// 计算星期几
	public static String[] getWeek(int num) {
		String[] weekDays = null;
		// num follows getWeekdayOfDateTime, 0 for Sunday to 6 for Saturday; any other value
		// returns null.
		switch (num) {
		case 0:
			weekDays = new String[] { SUNDAY, SUNDAYS };
			break;
		case 1:
			weekDays = new String[] { MONDAY, MONDAYS };
			break;
		case 2:
			weekDays = new String[] { TUESDAY, TUESDAYS };
			break;
		case 3:
			weekDays = new String[] { WEDNESDAY, WEDNESDAYS };
			break;
		case 4:
			weekDays = new String[] { THURSDAY, THURSDAYS };
			break;
		case 5:
			weekDays = new String[] { FRIDAY, FRIDAYS };
			break;
		case 6:
			weekDays = new String[] { SATURDAY, SATURDAYS };
			break;

		default:
			break;
		}

		return weekDays;
	}
	// 根据输入的时间long型返回相应的时间描述

	/**
	 * @param datetime
	 *            毫秒时间戳
	 * @return
	 */
	public static String getTime(String datetime) {
		String message = "";
		try {
			long nowTimeStamp = System.currentTimeMillis();// 获取当前时间的时间戳
			// 获取当前星期几
			int weekNumber = getWeekdayOfDateTime();
			String nowTimeString;
			long todayTime;
			long lTime;
			int intervalDay;
			nowTimeString = parseTimeStampToDateString2(nowTimeStamp);// 将时间转换为格式为"yyyy-MM-dd"的字符串
			// 将yyyy-MM-dd格式的日期处理成时间戳
			Date date = SDF.parse(nowTimeString + " " + "00:00:00");
			todayTime = getTimestamp1(date);// 获取当天零点的时间戳
			// Positive when datetime is before today's midnight, negative for any time later
			// today.
			lTime = todayTime - Long.parseLong(datetime);// 差值
			// Counts whole days before midnight plus one, so yesterday afternoon gives 1 and a
			// time 30 hours before midnight gives 2.
			intervalDay = (int) (lTime / (DATA_TIME)) + 1;// 相隔天数
			if (lTime < 0) {// 当天的消息、
				message = getDateToString1(Long.parseLong(datetime));
			} else if (intervalDay < weekNumber) {
				int week = weekNumber - intervalDay;
				// 获取当前消息是星期几
				message = getWeekDay1(week);
			} else {
				// 判断是否是今年
				Calendar newCalendar = Calendar.getInstance();
				int newYear = newCalendar.get(Calendar.YEAR);// 现在的年份

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(Long.parseLong(datetime));
				int year = calendar.get(Calendar.YEAR);// 获取传入的时间撮年份
				if (year == newYear) {//如果是今年
					// Drops the four-digit year and 年 (five characters) from "yyyy年MM月dd日",
					// leaving "MM月dd日".
					message = parseTimeStampToDateString(datetime).substring(5);
					LogUtils.i("-------message-------------"+message);
				} else {
					message = parseTimeStampToDateString(datetime);
				}
			}

		} catch (Exception e) {

		}
		return message;
	}

	/***
	 * 获取当前星期几
	 */
	public static int getWeekdayOfDateTime() {
		int i;
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new Date());

		} catch (Exception e) {
			e.printStackTrace();
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting one gives the 0-6 index
		// that getWeek and getWeekDay1 use.
		i = c.get(Calendar.DAY_OF_WEEK);
		return i - 1;

	}

	/**
	 * 将时间戳转成yyyy-MM-dd格式
	 * 
	 * @param timeStamp
	 * @return
	 */
	public static String parseTimeStampToDateString2(long timeStamp) {
		String s = "";
		try {
			Date date = new Date(timeStamp);
			// Uses SDF1, so the result is "yyyy-MM-dd" with no time part.
			s = parseDateToString(SDF1, date);
		} catch (Exception e) {
		}
		return s;
	}
	/**
	 * @param date1
	 *            将date转换为时间戳
	 * @return
	 */
	public static long getTimestamp1(Date date1) throws ParseException {
		// Returns the absolute distance from epoch zero, which equals date1.getTime() for any
		// date after 1970 in every zone.
		Date date2 = new Date(0L);
		return date1.getTime() - date2.getTime() > 0 ? date1.getTime() - date2.getTime()
				: date2.getTime() - date1.getTime();
	}

	/**
	 * 将日期转成yyyy-MM-dd HH:mm格式
	 * 
	 * @param date
	 * @return
	 */
	public static String parseDateToString(Date date) {
		return DF.format(date);
	}

	/**
	 * 将long型数字转换成HH:mm时间格式
	 * 
	 * @param time
	 * @return
	 */
	public static String getDateToString1(long time) {
		Date d = new Date(time);
		return DFHOUR.format(d);
	}

	/**
	 * @param num
	 *            (int)
	 * @return
	 */
	private static String getWeekDay1(int num) {
		// Same 0-6 mapping as getWeek but returns only the short name; other values return null.
		String week = null;
		switch (num) {
		case 0:
			week = SUNDAY;
			break;
		case 1:
			week = MONDAY;
			break;
		case 2:
			week = TUESDAY;
			break;
		case 3:
			week = WEDNESDAY;
			break;
		case 4:
			week = THURSDAY;
			break;
		case 5:
			week = FRIDAY;
			break;
		case 6:
			week = SATURDAY;
			break;

		default:
			break;
		}
		return week;
	}
	/**
	 * 将时间戳转成yyyy年MM月dd日格式
	 * 
	 * @param timeStamp
	 * @return
	 */
	public static String parseTimeStampToDateString(String timeStamp) {
		// A non-numeric timestamp is returned unchanged; the same holds for the two methods below.
		// A new formatter is built on each call.
		try {
			Date in = new Date(Long.parseLong(timeStamp));
			DateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
			timeStamp = parseDateToString(df, in);
		} catch (Exception e) {
		}
		return timeStamp;
	}

	/**
	 * 将时间戳转成yyyy-MM-dd HH:mm:ss格式
	 * 
	 * @param timeStamp
	 * @return
	 */
	public static String parseTimeStampToDateString1(String timeStamp) {
		try {
			Date in = new Date(Long.parseLong(timeStamp));
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			timeStamp = parseDateToString(df, in);
		} catch (Exception e) {
		}
		return timeStamp;
	}
	
	/**
	 * 将时间戳转成yyyy-MM-dd HH:mm格式
	 * 
	 * @param timeStamp
	 * @return
	 */
	public static String parseTimeStampToDateString2(String timeStamp) {
		try {
			Date in = new Date(Long.parseLong(timeStamp));
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			timeStamp = parseDateToString(df, in);
		} catch (Exception e) {
		}
		return timeStamp;
	}

	public static String parseDateToString(DateFormat df, Date date) {
		return df.format(date);
	}

	// 默认格式转化为yyyy-mm-dd hh24:mi:ss
	public static String defaultToFormat(String dateString) {
		String strDate = null;
		try {
			// Expects English day and month abbreviations through the UK locale, plus a numeric
			// zone offset; any parse failure returns null.
			SimpleDateFormat df1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK);
			Date date = df1.parse(dateString);
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			strDate = df2.format(date);
		} catch (ParseException e) {
		}
		return strDate;
	}

	// 自定义格式yyyy-MM-dd hh24:mi:ss.s 转化为yyyy-MM-dd
	public static String defaultToFormat1(String dateString) {
		// Returns null when the text does not parse.
		String str = null;
		try {
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.s", Locale.UK);
			Date date = df1.parse(dateString);
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
			str = df2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	// yyyy-MM-dd HH:mm:ss 转化为yyyy-MM-dd HH:mm
	public static String defaultToFormat2(String dateString) {
		String str ;
		// Empty or null input and unparseable input both return "".
		if (TextUtils.isEmpty(dateString)) {
			str = "";
		}else {
			try {
				SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
				Date date = df1.parse(dateString);
				SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				str = df2.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
				 str = "" ;
			}
		}
		return str;
	}
}
