/*
 * Pages through the paths passed in allImagePaths, one ImageView per page, starting at the
 * position extra. A parallel checked array, seeded from selectedImagePaths, records which images
 * stay chosen. showPage keeps the title, the checkbox and the current index in step with the
 * visible page. Confirm returns the checked paths as selectedImagePaths through setResult with
 * RESULT_OK.
 */
package com.brivivel.common.library.pickphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.admin.app.ImageLoaderHelper;
import com.brivivel.quanlinadmin.R;

import java.util.ArrayList;

/**
 * 逐页查看allImagePaths，可取消勾选，确定后以setResult交回仍勾选的图片
 */
public class PhotoPreviewActivity extends Activity {

	/**
	 * A copy of the incoming list, so its indices stay aligned with checked.
	 */
	private ArrayList<String> allPaths;
	/**
	 * One flag per entry of allPaths, index for index.
	 */
	private boolean[] checked;
	/**
	 * Index of the page whose state the checkbox currently shows and edits.
	 */
	private int current;
	private TextView title;
	private CheckBox check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_preview);
		allPaths = new ArrayList<String>(getIntent().getStringArrayListExtra("allImagePaths"));
		ArrayList<String> selected = getIntent().getStringArrayListExtra("selectedImagePaths");
		checked = new boolean[allPaths.size()];
		for (int i = 0; i < checked.length; i++) {
			// Membership is tested by string equality, so a selected path that is absent from
			// allPaths is dropped and not returned on confirm.
			checked[i] = selected.contains(allPaths.get(i));
		}
		title = (TextView) findViewById(R.id.photo_preview_title);
		check = (CheckBox) findViewById(R.id.photo_preview_check);

		ViewPager pager = (ViewPager) findViewById(R.id.photo_preview_pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return allPaths.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView img = new ImageView(container.getContext());
				ImageLoaderHelper.displayImage("file://" + allPaths.get(position), img);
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
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		int position = getIntent().getIntExtra("position", 0);
		pager.setCurrentItem(position);
		// Called directly so the title and checkbox are set even when the pager reports no page
		// change, as happens when the start position is 0.
		showPage(position);

		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the box after the click has toggled it and stores that value for the
				// visible page only.
				checked[current] = check.isChecked();
			}
		});

		findViewById(R.id.photo_preview_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> result = new ArrayList<String>();
				// Walks in allPaths order, so the result follows page order rather than the order
				// of the incoming selection.
				for (int i = 0; i < checked.length; i++) {
					if (checked[i]) {
						result.add(allPaths.get(i));
					}
				}
				Intent data = new Intent();
				data.putStringArrayListExtra("selectedImagePaths", result);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * The index is updated before the checkbox, so later clicks write to this page. The title is
	 * 1-based: position 2 of 5 images shows 3/5.
	 */
	private void showPage(int position) {
		current = position;
		title.setText((position + 1) + "/" + allPaths.size());
		check.setChecked(checked[position]);
	}
}
