/*
 * Formats timestamps for display, using relative wording for recent times and fixed date patterns
 * otherwise. Each call builds its own SimpleDateFormat in the default locale and time zone.
 */
package com.brivivel.linquan.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	private static final long MINUTE = 60 * 1000;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * 相对时间：刚刚、N分钟前、N小时前（今天）、昨天，更早的显示日期
	 */
	public static String getFlexibleDate(long time) {
		long diff = System.currentTimeMillis() - time;
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// A time in the future gives a negative diff, so it also reads as just now.
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (time >= today.getTimeInMillis()) {
			return diff / HOUR + "小时前";
		} else if (time >= today.getTimeInMillis() - DAY) {
			return "昨天";
		}
		return getYMDDate(new Date(time));
	}

	public static String getSimpleDate(long time) {
		return getSimpleDate(new Date(time));
	}

	public static String getSimpleDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	public static String getYMDDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
