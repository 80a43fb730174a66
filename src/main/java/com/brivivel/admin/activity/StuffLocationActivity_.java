/*
 * Wires StuffLocationActivity up by registering it on its own view-change notifier during
 * onCreate. Unlike its sibling activities it sets no layout itself, so onViewChanged runs only
 * when some setContentView overload is called. Each such call binds the mask, error and switch_loc
 * views into inherited fields, then runs initData and setListener.
 */
package com.brivivel.admin.activity;

import android.os.Bundle;

import android.view.View;
import android.view.ViewGroup;

import com.brivivel.linquan.view.custom.Switch;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StuffLocationActivity_ extends StuffLocationActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init_ registers on whichever notifier is current, so this instance's notifier is
		// installed first and the previous one is put back after super.onCreate.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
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
		// switch_loc is the project's custom Switch view, not the Android widget, so the cast
		// fails if the layout holds a different type.
		switch_loc = ((Switch) hasViews.findViewById(R.id.switch_loc));
		initData();
		setListener();
	}
}
