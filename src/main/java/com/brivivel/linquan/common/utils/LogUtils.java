/*
 * Writes info-level log lines under one fixed tag.
 */
package com.brivivel.linquan.common.utils;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "brivivel";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
