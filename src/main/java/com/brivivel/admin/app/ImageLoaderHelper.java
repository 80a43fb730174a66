/*
 * Wraps the Universal Image Loader singleton. Each display call makes sure the loader is
 * configured, builds cached display options, and starts loading the URL into the view.
 * Launcher-icon placeholders are added only for the avatar style.
 */
package com.brivivel.admin.app;

import android.widget.ImageView;

import com.brivivel.quanlinadmin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载（Universal Image Loader，首次使用时初始化）
 */
public class ImageLoaderHelper {

	public enum ImageLoadingType {
		COMMON, AVATAR
	}

	/**
	 * Defaults to COMMON, which shows no placeholder while loading, for an empty URL, or on
	 * failure.
	 */
	public static void displayImage(String url, ImageView imageView) {
		displayImage(url, imageView, ImageLoadingType.COMMON);
	}

	public static void displayImage(String url, ImageView imageView, ImageLoadingType type) {
		ImageLoader loader = ImageLoader.getInstance();
		// Needs MyApplication_ to have passed onCreate, since getInstance returns null before
		// then.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(MyApplication_.getInstance()));
		}
		// Options are rebuilt on every call, caching in both memory and disk; the view is cleared
		// before each load starts.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.resetViewBeforeLoading(true);
		if (type == ImageLoadingType.AVATAR) {
			builder.showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher);
		}
		loader.displayImage(url, imageView, builder.build());
	}
}
