/*
 * Extends RepairListActivity to bind its title, the two tab labels and the ViewPager from
 * R.layout.activity_repair_list. onCreate makes this instance's notifier current around init_ and
 * super.onCreate, then sets the layout. Setting the layout fires onViewChanged, which assigns the
 * fields, sends taps on either tab to tabClicked, and then calls initData and setListener.
 */
package com.brivivel.admin.activity;

import android.os.Bundle;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RepairListActivity_ extends RepairListActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restoring the previous notifier after super.onCreate leaves the static slot as it was
		// for other components.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		setContentView(R.layout.activity_repair_list);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Notifying after the superclass call makes sure the lookups see the views that were just
		// inflated.
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		mask_layout = ((View) hasViews.findViewById(R.id.mask_layout));
		error_layout = ((View) hasViews.findViewById(R.id.error_layout));
		action_bar_title = ((TextView) hasViews.findViewById(R.id.action_bar_title));
		tv_tab_pending = ((TextView) hasViews.findViewById(R.id.tv_tab_pending));
		tv_tab_done = ((TextView) hasViews.findViewById(R.id.tv_tab_done));
		viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
		// Both tabs share tabClicked, which tells them apart by comparing the clicked view with
		// tv_tab_pending.
		if (tv_tab_pending != null) {
			tv_tab_pending.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					RepairListActivity_.this.tabClicked(view);
				}
			});
		}
		if (tv_tab_done != null) {
			tv_tab_done.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					RepairListActivity_.this.tabClicked(view);
				}
			});
		}
		// initData needs tv_tab_pending, tv_tab_done and viewPager to be assigned already, which
		// is why it runs only after the lookups above.
		initData();
		setListener();
	}
}
