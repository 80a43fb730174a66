/*
 * Shows a full-screen pager of images on a black background. The image paths arrive in the
 * "allImagePaths" intent extra, and the pager opens at the "position" extra, which defaults to 0.
 * Each page is an ImageView that is created when needed, filled by ImageLoaderHelper and removed
 * again when the pager drops it.
 */
package com.brivivel.admin.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brivivel.admin.app.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 全屏浏览图片
 */
public class BrowseImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag is added before the content view is set, so the window opens with
		// the status bar hidden.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		final ArrayList<String> imagePaths = getIntent().getStringArrayListExtra("allImagePaths");
		ViewPager viewPager = new ViewPager(this);
		viewPager.setBackgroundColor(Color.BLACK);
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return imagePaths.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView img = new ImageView(container.getContext());
				ImageLoaderHelper.displayImage(imagePaths.get(position), img);
				// The pager only shows views its adapter adds to the container. isViewFromObject
				// also relies on the returned key being this same view.
				container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
		setContentView(viewPager);
	}
}
