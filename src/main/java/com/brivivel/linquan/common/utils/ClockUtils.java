/*
 * Schedules the wake-up alarms that turn location on and off at the times and weekdays kept in the
 * app's preferences. Both public methods follow the same steps. They read the preferences, build a
 * broadcast PendingIntent to LocationClockReceiver that differs only by action, and ask
 * getNextTime for the next enabled moment. When no weekday is enabled they cancel that alarm
 * instead.
 */
package com.brivivel.linquan.common.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brivivel.admin.app.Constants;
import com.brivivel.admin.app.LocationClockReceiver;
import com.brivivel.admin.app.MyApplication_;
import com.brivivel.admin.app.MyPrefs_;

import java.util.Calendar;

/**
 * 定位开启/关闭闹钟
 */
public class ClockUtils {

	/**
	 * 下一个开启时间（开启的星期中）开启定位；收到后由 LocationClockReceiver 再设下一次
	 */
	public static void setLocStartClock(Context context) {
		MyPrefs_ prefs = MyApplication_.getInstance().getMyPrefs();
		// The target, request code and action are the same on every call, so a later call replaces
		// the start alarm set earlier instead of adding a second one.
		PendingIntent pi = getPendingIntent(context, Constants.ACTION_START_LOCATION);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long time = getNextTime(prefs, prefs.locStartTime().get());
		if (time > 0) {
			am.set(AlarmManager.RTC_WAKEUP, time, pi);
		} else {
			am.cancel(pi);
		}
	}

	/**
	 * 从下一个关闭时间（开启的星期中）起每天关闭定位
	 */
	public static void setLocEndClock(Context context) {
		MyPrefs_ prefs = MyApplication_.getInstance().getMyPrefs();
		PendingIntent pi = getPendingIntent(context, Constants.ACTION_END_LOCATION);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long time = getNextTime(prefs, prefs.locEndTime().get());
		if (time > 0) {
			// After the first enabled day, the alarm fires every 24 hours on every weekday until
			// it is set again or cancelled.
			am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pi);
		} else {
			am.cancel(pi);
		}
	}

	private static PendingIntent getPendingIntent(Context context, String action) {
		Intent intent = new Intent(context, LocationClockReceiver.class);
		intent.setAction(action);
		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so the start and end alarms are
		// kept apart only by their actions.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * 晚于现在的、星期开启的下一个 "HH:mm" 时刻；没有开启的星期时返回 -1
	 */
	private static long getNextTime(MyPrefs_ prefs, String hhmm) {
		// 下标为 Calendar.DAY_OF_WEEK（1 = 周日）
		boolean[] dayOn = { false, prefs.SundayOn().get(), prefs.MondayOn().get(), prefs.TuesdayOn().get(),
				prefs.WednesdayOn().get(), prefs.ThursdayOn().get(), prefs.FridayOn().get(), prefs.SaturdayOn().get() };
		// Expects "HH:mm". A value without a colon, or with non-digits, throws.
		String[] hm = hhmm.split(":");
		long now = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
		cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Eight tries cover today plus a full week, so a time already past today still finds the
		// same weekday next week. For example, at Monday 20:00 with only Monday on and "08:00",
		// today is already past and Tuesday to Sunday are off, so the eighth try returns next
		// Monday 08:00.
		for (int i = 0; i <= 7; i++) {
			if (dayOn[cal.get(Calendar.DAY_OF_WEEK)] && cal.getTimeInMillis() > now) {
				return cal.getTimeInMillis();
			}
			// Adding to DAY_OF_MONTH rolls over month and year ends while keeping the hour and
			// minute that were set.
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return -1;
	}
}
