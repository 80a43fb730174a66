/*
 * Downsamples an image file and re-encodes it as JPEG until it fits a size limit, then writes the
 * bytes to dstPath.
 */
package com.brivivel.linquan.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressUtil {

	private static final int MAX_SIDE = 1280;

	/**
	 * 把 srcPath 的图片缩小并压缩为不超过 maxKB 的 JPEG，写到 dstPath
	 */
	public static void compressImage2Small(String srcPath, String dstPath, int maxKB) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This pass only fills outWidth and outHeight, so no pixels are loaded yet.
		BitmapFactory.decodeFile(srcPath, opts);
		opts.inSampleSize = 1;
		// Doubles the power-of-two sample size until the longer side fits 1280. For example, a
		// 4000 px side needs 4, which gives 1000.
		while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIDE) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality steps down 90, 80, … 10. Once it reaches 10, each further pass halves the width
		// and height instead.
		while (out.size() > maxKB * 1024) {
			out.reset();
			if (quality > 10) {
				quality -= 10;
			} else {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		try {
			FileOutputStream fos = new FileOutputStream(dstPath);
			out.writeTo(fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
