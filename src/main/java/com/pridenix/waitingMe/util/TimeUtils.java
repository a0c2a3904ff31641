/*
 * Formats times for display: the current time, relative "ago" labels from millisecond timestamps,
 * a duration split into day, hour, minute and second parts, and a same-day comment age. The static
 * methods share no state, and each one reads the clock itself.
 */
package com.pridenix.waitingMe.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/**
	 * Builds a new SimpleDateFormat from the given pattern on every call and formats the current
	 * moment with it.
	 */
	public String getNowTime(String dateformat) {
		Date now = new Date();
		SimpleDateFormat df = new SimpleDateFormat(dateformat);
		return df.format(now);
	}

	/**
	 * 将时间戳转为字符串
	 * 
	 * @param times
	 * @return
	 */
	public static String parseTimestampToString(String times) {
		// This default label is returned for unparsable input and for a zero timestamp.
		String retStrFormatNowDate = "不久前";

		long time;
		try {
			time = Long.parseLong(times);
		} catch (NumberFormatException e) {
			e.printStackTrace();

			return retStrFormatNowDate;
		}
		long nowTime = System.currentTimeMillis(); // 获取系统当前时间
		LogUtils.i("当前系统时间戳 毫秒数==" + nowTime);
		LogUtils.i("返回的时间戳秒数==" + times);
		if (time == 0) {
			retStrFormatNowDate = "不久前";
		} else {
			// The elapsed milliseconds are truncated to whole minutes below; a timestamp in the
			// future gives a negative value and falls into the "刚刚" branch.
			time = (nowTime - time); // 获得时间间隔
			LogUtils.i("距离当前时间毫秒数==" + time);
			time = time / 1000L / 60L;
			
			
			
			LogUtils.i("距离现在间隔时间 分钟数==" + time);
			if (time <= 0) {
				retStrFormatNowDate = "刚刚";
			} else if (time < 60) {
				retStrFormatNowDate = time + "分钟前";
			} else if ((time /= 60) < 24) {
				retStrFormatNowDate = time + "小时前";
			} else if ((time /= 24) < 30) {
				retStrFormatNowDate = time + "天前";
			} else if ((time /= 30) < 12) {
				retStrFormatNowDate = time + "月前";
			} else {
				time /= 12;
				retStrFormatNowDate = time + "年前";
			}
		}

		return retStrFormatNowDate;

	}

	
	
	/**
	 * 计算时间差
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static long getTimeSpace(String time1, String time2) {
		long result = 0;
		try{
			// Returns time2 minus time1; if either value fails to parse, the result stays 0.
			result = Long.parseLong(time2) - Long.parseLong(time1);
		}catch(Exception e){
			
		}
		return result;
	}
	
	
	public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;
 
        // Each unit takes what is left after the larger ones. Example: 90,061,000 ms gives 1 day,
        // 1 hour, 1 minute and 1 second, so "1天1小时1分1秒"; zero units are skipped, so 0 ms gives an
        // empty string, and leftover milliseconds are dropped.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
 
        StringBuffer sb = new StringBuffer();
        if(day > 0) {
            sb.append(day+"天");
        }
        if(hour > 0) {
            sb.append(hour+"小时");
        }
        if(minute > 0) {
            sb.append(minute+"分");
        }
        if(second > 0) {
            sb.append(second+"秒");
        }
        return sb.toString();
    }

	/**
	 * 将时间对象类型转换为字符串
	 * @param df 格式化的方式
	 * @param date 时间对象
	 * @return
	 */
	public static String parseDateToString(DateFormat df, Date date) {
		return df.format(date);
	}
	/**
	 * 评论时间
	 * @param time
	 * @return
	 */
	public static String  commentTime(String time){
		String[] str=time.split(" ");
		
		String now =parseDateToString(new SimpleDateFormat("yyyy-MM-dd"), new Date());
		// Only times dated today get a relative label; any other time comes back unchanged.
		if(!str[0].equals(now)){
			return time;
		}
		String[] str1=str[0].split("-");
		String[] str2={"0","0","0"};
		if(str[1]!=null){
			str2=str[1].split(":");
		}
		
		//当前时间
		long start = System.currentTimeMillis();
		//getTime as long
		Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the -1; seconds and milliseconds keep the values
        // from getInstance, so only the input's hour and minute count.
        calendar.set(Integer.parseInt(str1[0]), Integer.parseInt(str1[1])-1, Integer.parseInt(str1[2]), Integer.parseInt(str2[0]), Integer.parseInt(str2[1]));
		long end = calendar.getTimeInMillis();
		long cha=start-end;
		int day=(int) (cha/(24*60*60*1000));
		int hou=(int) (cha%(24*60*60*1000)/(60*60*1000));
		// Adds one so that a comment in its first minute shows "1分钟前"; min drops to zero or below
		// only when the parsed time is at least a minute ahead of now.
		int min=(int)(cha%(24*60*60*1000))%(60*60*1000)/(60*1000)+1;
		if(hou==0){
			if(min<=0){
				return"刚刚";
			}
				return min+"分钟前";
		}else{
				return hou+"小时"+min+"分钟前";
		}
}
}
