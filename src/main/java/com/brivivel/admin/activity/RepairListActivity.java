/*
 * Shows repair tasks on two tabs, pending and done, backed by a ViewPager of RepairListFragment_
 * pages. Tapping a tab moves the pager, and a page change marks the matching tab as selected. The
 * tabs and the pager therefore stay in step whichever one the user touches.
 */
package com.brivivel.admin.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brivivel.admin.fragment.RepairListFragment_;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 维修任务：待处理(type 1)和已完成(type 2)两个列表
 */
@EActivity(R.layout.activity_repair_list)
public class RepairListActivity extends BaseActivity {

	@ViewById
	TextView action_bar_title;
	@ViewById
	TextView tv_tab_pending;
	@ViewById
	TextView tv_tab_done;
	@ViewById
	ViewPager viewPager;

	private TextView[] tabs;

	@Override
	protected void initData() {
		action_bar_title.setText("维修任务");
		tabs = new TextView[] { tv_tab_pending, tv_tab_done };
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// The page index maps to the fragment type by adding one. Position 0 builds type 1
				// (pending) and position 1 builds type 2 (done).
				return RepairListFragment_.builder().type(position + 1).build();
			}

			@Override
			public int getCount() {
				// The page count follows the tabs array, so tabs has to be assigned before the
				// adapter is set.
				return tabs.length;
			}
		});
		selectTab(0);
	}

	@Override
	protected void setListener() {
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
	}

	@Click({ R.id.tv_tab_pending, R.id.tv_tab_done })
	void tabClicked(View view) {
		// Any view other than tv_tab_pending leads to page 1.
		viewPager.setCurrentItem(view == tv_tab_pending ? 0 : 1);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
		}
	}
}
