/*
 * Wires RepairPushActivity up at runtime. onCreate registers the activity on its own view-change
 * notifier, copies the "bean" intent extra into the bean field, runs the superclass onCreate, then
 * sets the activity_repair_push layout. Setting any content view fires onViewChanged. That
 * callback looks up the views into inherited fields, attaches the done and cancel handlers, and
 * only then calls initData and setListener, so both see bound views and the injected bean.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.os.Bundle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivivel.admin.bean.JctdRepairListResBean;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RepairPushActivity_ extends RepairPushActivity implements HasViews, OnViewChangedListener {

	/**
	 * Notifier owned by this instance: every setContentView overload tells it the views changed,
	 * and it calls back onViewChanged on the registered activity.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init_ registers with whichever notifier is current, so this one is swapped in first and
		// the previous one is put back after super.onCreate. View fields are still null during
		// super.onCreate because the layout is set only afterwards.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		setContentView(R.layout.activity_repair_push);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
	}

	/**
	 * Leaves bean unchanged when there are no extras or no "bean" key. The stored value must be a
	 * JctdRepairListResBean, or the cast throws ClassCastException.
	 */
	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey("bean")) {
				bean = ((JctdRepairListResBean) extras_.getSerializable("bean"));
			}
		}
	}

	/**
	 * Re-reads the extras so bean follows the new intent; views are not rebound and initData does
	 * not rerun here.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		injectExtras_();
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
		btn_done = ((Button) hasViews.findViewById(R.id.btn_done));
		btn_cancel = ((Button) hasViews.findViewById(R.id.btn_cancel));
		repair_name = ((TextView) hasViews.findViewById(R.id.repair_name));
		repair_part = ((TextView) hasViews.findViewById(R.id.repair_part));
		// If the layout lacks this id the lookup gives null, and no click handler is attached.
		if (btn_done != null) {
			btn_done.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					RepairPushActivity_.this.btn_done(view);
				}
			});
		}
		if (btn_cancel != null) {
			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					RepairPushActivity_.this.btn_cancel(view);
				}
			});
		}
		initData();
		setListener();
	}
}
