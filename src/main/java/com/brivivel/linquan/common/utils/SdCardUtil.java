/*
 * Returns the app's folder on external storage, creating it first. mkdirs does nothing when the
 * folder already exists.
 */
package com.brivivel.linquan.common.utils;

import android.os.Environment;

import java.io.File;

public class SdCardUtil {

	private static final String APP_DIR = "QuanlinAdmin";

	/**
	 * App 在外部存储上的目录，不存在时创建
	 */
	public static String getAppDirectory() {
		File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
