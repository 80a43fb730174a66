/*
 * Shows short toasts. show uses the application context so it works without an Activity, while the
 * other methods take the caller's context and either a text or a string resource.
 */
package com.brivivel.linquan.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.brivivel.admin.app.MyApplication_;

public class TipUtil {

	public static void show(String text) {
		Toast.makeText(MyApplication_.getInstance(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
