/*
 * Static helpers that turn epoch times into display strings and back, each building a fresh
 * android.text.format.Time or SimpleDateFormat in the device's current time zone on every call, so
 * no state is shared between calls. Inputs named sec are multiplied by 1000 before conversion,
 * while msec inputs are used as they are. Time counts months from 0, so the formatters add 1 and
 * getMilSecWithYearMonthDay subtracts 1. getAgeString groups the whole-year result of getAge into
 * labels, and getMonthDayAndWeekDayBySec names Time's weekday index through getWeekDay.
 */
package com.telsarel.babyting.utils;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	public static String getPlaytimeWithMsec(long msec) {
		String formate = "%1$02d:%2$02d";
		long min = msec / (60 * 1000);
		// Minutes are not capped at 59: 125000 gives "02:05", while 3600000 gives "60:00".
		long sec = (msec - min * 60 * 1000) / 1000;
		return String.format(formate, min, sec);
	}

	public static String getPlaytimeWithSec(int sec) {
		String formate = "%1$02d:%2$02d";
		long min = sec / 60;
		long second = sec - 60 * min;
		return String.format(formate, min, second);
	}

	public synchronized static int getAge(long birthtime) {
		Time t = new Time(Time.getCurrentTimezone());
		t.set(birthtime);
		int birthdayYear = t.year;
		int birthdayMonth = t.month;
		int birthdayDay = t.monthDay;
		t.setToNow();
		int currentYear = t.year;
		int currentMonth = t.month;
		int currentDay = t.monthDay;

		int age = 0;
		// A birth in the current year or a later year counts as age 0.
		if (birthdayYear >= currentYear) {
			age = 0;
		} else {
			// This starts one year short and adds it back once the birthday has passed this year.
			// Born 10 March 2020 and checked on 9 March 2025, the count is 2025-2020-1 = 4, and
			// the same month with 10 > 9 adds nothing.
			age = currentYear - birthdayYear - 1;
			if (birthdayMonth < currentMonth) {
				age++;
			} else if (birthdayMonth == currentMonth && birthdayDay <= currentDay) {
				age++;
			}
		}
		return age;
	}

	public synchronized static String getAgeString(long birthtime) {
		String age = "年龄未知";
		// A zero or negative birthtime keeps the age-unknown label, and every age above 12 shares
		// one label.
		if (birthtime > 0) {
			int realAge = getAge(birthtime);
			if (realAge > 12) {
				age = "12岁+";
			} else if (realAge < 0) {
				age = "0岁";
			} else {
				age = realAge + "岁";
			}
		}
		return age;
	}

	public static String getSystemDay() {
		Time t = new Time(Time.getCurrentTimezone());
		t.setToNow();
		return t.year + "_" + (t.month + 1) + "_" + t.monthDay;
	}

	public static String getYearMonthDayWithSecSplitBy_(long sec) {
		Time t = new Time(Time.getCurrentTimezone());
		t.set(sec * 1000);
		return t.year + "_" + (t.month + 1) + "_" + t.monthDay;
	}

	public static String getYearMonthDayWithMsecSplitBy_(long msec) {
		Time t = new Time(Time.getCurrentTimezone());
		t.set(msec);
		return t.year + "_" + (t.month + 1) + "_" + t.monthDay;
	}

	public static String getYearMonthDay(long sec) {
		Time t = new Time(Time.getCurrentTimezone());
		t.set(sec * 1000);
		// Only the month is zero-padded here, so 5 March 2024 becomes "2024-03-5".
		if ((t.month + 1) < 10) {
			return t.year + "-0" + (t.month + 1) + "-" + t.monthDay;
		} else {
			return t.year + "-" + (t.month + 1) + "-" + t.monthDay;
		}
	}

	public static long getMilSecWithYearMonthDay(int year, int month, int day) {
		Time t = new Time(Time.getCurrentTimezone());// 获取Time对象
		// This turns the caller's 1-based month into Time's 0-based month.
		t.set(day, month - 1, year);
		t.normalize(true);
		return t.toMillis(false);
	}

	public static String getTimeStringWithMsec(long msec) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(msec);

		return formatter.format(date);
	}

	public static String getMonthDayWithSec(long sec) {
		Time t = new Time(Time.getCurrentTimezone());
		t.set(sec * 1000);
		return (t.month + 1) + "月" + t.monthDay + "日";
	}

	public static String getYearMonthDayWithSec(long sec) {
		Time t = new Time(Time.getCurrentTimezone());
		t.set(sec * 1000);
		return t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日";
	}

	public static String[] getMonthDayAndWeekDayBySec(long sec) {
		Time t = new Time(Time.getCurrentTimezone());
		t.set(sec * 1000);
		StringBuilder builder = new StringBuilder();
		// Both month and day are padded to two digits, as in "03-05".
		if (t.month + 1 < 10) {
			builder.append("0" + (t.month + 1));
		} else {
			builder.append(t.month + 1);
		}
		builder.append("-");
		if (t.monthDay < 10) {
			builder.append("0" + t.monthDay);
		} else {
			builder.append(t.monthDay);
		}
		String weekDay = getWeekDay(t.weekDay);
		return new String[] { builder.toString(), weekDay };
	}

	public static String getHourMinuteWithSec(long sec) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date date = new Date(sec * 1000);

		return formatter.format(date);
	}
	
	/**
	 * 1 星期一, 依次类推
	 */
	public static String getWeekDay(int weekDay) {
		String weekday = "";
		switch (weekDay) {
		case 1:
			weekday = "星期一";
			break;
		case 2:
			weekday = "星期二";
			break;
		case 3:
			weekday = "星期三";
			break;
		case 4:
			weekday = "星期四";
			break;
		case 5:
			weekday = "星期五";
			break;
		case 6:
			weekday = "星期六";
			break;
		// Time's index 0 is Sunday, and any value outside 0 to 6 returns the empty string.
		case 0:
			weekday = "星期日";
			break;
		}
		return weekday;
	}

	public static int getDays(int year) {
		// This is the Gregorian leap-year rule: 1900 gives 365 and 2000 gives 366.
		if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
			return 366;
		} else {
			return 365;
		}
	}
}
