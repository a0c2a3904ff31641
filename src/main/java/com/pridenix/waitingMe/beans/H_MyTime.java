/*
 * Turns a date string into the days, hours and minutes left until it and formats them for display;
 * getTimeOff gives epoch millis for 18:15 on a date.
 */
package com.pridenix.waitingMe.beans;

import java.util.Calendar;

public class H_MyTime {

	private int day;
	private int hour;
	private int minute;
	long cha;

	public H_MyTime(String str) {
		long now = System.currentTimeMillis();
		
		String[] temp=str.split(" ");
		String[] date = temp[0].split("-");
		// Without a time part the target is midnight; seconds and milliseconds keep the current
		// clock's values.
		String[] time={"0","0","0"};
		if(temp.length > 1){
			time = temp[1].split(":");
		}
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(date[0]),
				Integer.parseInt(date[1]) - 1,
				Integer.parseInt(date[2]),
				Integer.parseInt(time[0]),
				Integer.parseInt(time[1]));
		long endTime = cal.getTimeInMillis();
		cha = endTime - now;
		// For example, 90,061,000 ms left gives 1 day, 1 hour and 1 minute.
		day = (int) (cha / (24 * 60 * 60 * 1000));
		hour = (int) ((cha % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
		minute = (int) (((cha % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000));

	}
	
	public static long getTimeOff(String str){
		
		String[] date = str.split("-");
		Calendar cal = Calendar.getInstance();
		cal.set(Integer.parseInt(date[0]),
				Integer.parseInt(date[1]) - 1,
				Integer.parseInt(date[2]),
				18,
				15);
		return cal.getTimeInMillis();
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	@Override
	public String toString() {
		// A target less than a minute in the past still yields 0 for all three, so the countdown
		// shows zero instead of the ended message.
		if(day < 0 || hour < 0 || minute < 0){
			return "本次投票评选已经结束,下期更精彩,敬请期待！";
		}else{
			return day + "天" + hour + "小时" + minute + "分";
		}
	}
}
