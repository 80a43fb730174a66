/*
 * Reads the app and OS version strings and applies activity transition animations chosen by
 * AnimMode.
 */
package com.brivivel.linquan.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brivivel.admin.app.MyApplication_;
import com.brivivel.quanlinadmin.R;

public class AppUtils {

	public enum AnimMode {
		fade, left_in
	}

	/**
	 * 清单中的 versionName
	 */
	public static String getVersionName() {
		try {
			return MyApplication_.getInstance().getPackageManager()
					.getPackageInfo(MyApplication_.getInstance().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package is not found, an empty string is returned instead of an
			// exception.
			return "";
		}
	}

	public static String getOSVersion() {
		// The user-visible Android release string, not the API level.
		return Build.VERSION.RELEASE;
	}

	/**
	 * 界面切换动画，在 startActivity 或 finish 之后调用
	 */
	public static void loadAnimation(Activity activity, AnimMode mode) {
		switch (mode) {
		case fade:
			// overridePendingTransition takes the enter animation first, then the exit animation.
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case left_in:
			activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
			break;
		}
	}
}
