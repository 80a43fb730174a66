/*
 * Typed get and save helpers over one private SharedPreferences file. The file is fetched from the
 * application instance on every call, so callers need no Context.
 */
package com.brivivel.linquan.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.admin.app.MyApplication_;

/**
 * App 自己的配置文件（与 MyPrefs_ 的文件分开）
 */
public class SPUtil {

	/**
	 * Kept apart from the file that MyPrefs_ uses, so keys here cannot collide with those.
	 */
	private static final String FILE_NAME = "app_config";

	private static SharedPreferences getSP() {
		return MyApplication_.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(String key, int defValue) {
		return getSP().getInt(key, defValue);
	}

	public static void saveInt(String key, int value) {
		// commit writes synchronously on the calling thread before returning, so a read right
		// after sees the value.
		getSP().edit().putInt(key, value).commit();
	}

	public static long getLong(String key, long defValue) {
		return getSP().getLong(key, defValue);
	}

	public static void saveLong(String key, long value) {
		getSP().edit().putLong(key, value).commit();
	}

	public static String getString(String key) {
		// A missing key comes back as null from this overload.
		return getString(key, null);
	}

	public static String getString(String key, String defValue) {
		return getSP().getString(key, defValue);
	}

	public static void saveString(String key, String value) {
		getSP().edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getSP().getBoolean(key, defValue);
	}

	public static void saveBoolean(String key, boolean value) {
		getSP().edit().putBoolean(key, value).commit();
	}
}
