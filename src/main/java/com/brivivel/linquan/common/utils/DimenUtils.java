/*
 * Reads the screen size and builds thumbnail suffixes for image URLs from a size or a view's
 * width.
 */
package com.brivivel.linquan.common.utils;

import android.util.DisplayMetrics;
import android.view.View;

import com.brivivel.admin.app.MyApplication_;

public class DimenUtils {

	private static final int DEFAULT_SMALL_SIZE = 200;

	/**
	 * 屏幕尺寸 {宽, 高}（像素）
	 */
	public static int[] getScreenSize() {
		DisplayMetrics dm = MyApplication_.getInstance().getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 图片地址后追加的缩略图参数
	 */
	public static String getSmallImageStr(int size) {
		// For example, size 200 gives "?imageView2/1/w/200/h/200", with the same value used for
		// width and height.
		return "?imageView2/1/w/" + size + "/h/" + size;
	}

	/**
	 * 按控件的大小（尚未布局时取布局参数）取缩略图参数
	 */
	public static String getSmallImageStr(View view) {
		int size = view.getWidth();
		if (size <= 0) {
			// Before layout, getWidth() is 0. MATCH_PARENT and WRAP_CONTENT widths are negative,
			// so they also fall through to the default.
			size = view.getLayoutParams().width;
		}
		if (size <= 0) {
			size = DEFAULT_SMALL_SIZE;
		}
		return getSmallImageStr(size);
	}
}
