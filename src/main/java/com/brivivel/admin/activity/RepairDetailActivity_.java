/*
 * Extends RepairDetailActivity to read the repairId and distributeId extras and to bind views from
 * R.layout.activity_repair_detail. These views are the image and feedback pagers with their
 * indicators, the repair text fields, the feedback section and the feedback button. Setting the
 * layout fires onViewChanged. It assigns the fields, sends taps on repair_phone to callUser and
 * taps on btn_feedback to feedback, and then calls initData and setListener. The extras are read
 * in init_ before the parent onCreate and again from setIntent, so both ids are in place before
 * initData runs.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.os.Bundle;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivivel.linquan.view.viewpagerindicator.LinePageIndicator;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RepairDetailActivity_ extends RepairDetailActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This instance's notifier is current only during init_ and super.onCreate, so the
		// registration in init_ attaches here. The previous notifier is restored before the layout
		// is set.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		setContentView(R.layout.activity_repair_detail);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		// The two keys are checked independently. An intent carrying only repairId updates
		// repairId and leaves distributeId at its previous value. With no extras at all, neither
		// id changes.
		if (extras_ != null) {
			if (extras_.containsKey("repairId")) {
				repairId = extras_.getInt("repairId");
			}
			if (extras_.containsKey("distributeId")) {
				distributeId = extras_.getInt("distributeId");
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Reading the extras again after the new intent is stored keeps both ids matching that
		// intent.
		super.setIntent(newIntent);
		injectExtras_();
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Notifying after the superclass call runs the lookups against the new views.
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
		imagePager = ((ViewPager) hasViews.findViewById(R.id.imagePager));
		feedPager = ((ViewPager) hasViews.findViewById(R.id.feedPager));
		imageIndicator = ((LinePageIndicator) hasViews.findViewById(R.id.imageIndicator));
		feedIndicator = ((LinePageIndicator) hasViews.findViewById(R.id.feedIndicator));
		repair_name = ((TextView) hasViews.findViewById(R.id.repair_name));
		repair_addr = ((TextView) hasViews.findViewById(R.id.repair_addr));
		repair_part = ((TextView) hasViews.findViewById(R.id.repair_part));
		repair_phone = ((TextView) hasViews.findViewById(R.id.repair_phone));
		repair_detail = ((TextView) hasViews.findViewById(R.id.repair_detail));
		repair_commit_time = ((TextView) hasViews.findViewById(R.id.repair_commit_time));
		repair_expect_time = ((TextView) hasViews.findViewById(R.id.repair_expect_time));
		repair_status = ((TextView) hasViews.findViewById(R.id.repair_status));
		feedback_layout = ((View) hasViews.findViewById(R.id.feedback_layout));
		feedback_status = ((TextView) hasViews.findViewById(R.id.feedback_status));
		feedback_detail = ((TextView) hasViews.findViewById(R.id.feedback_detail));
		feedback_date = ((TextView) hasViews.findViewById(R.id.feedback_date));
		btn_feedback = ((Button) hasViews.findViewById(R.id.btn_feedback));
		// Handlers are attached only to views present in the layout. A missing repair_phone or
		// btn_feedback is skipped instead of throwing.
		if (repair_phone != null) {
			repair_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					RepairDetailActivity_.this.callUser();
				}
			});
		}
		if (btn_feedback != null) {
			btn_feedback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					RepairDetailActivity_.this.feedback();
				}
			});
		}
		// This runs after the clicks are wired and every field is assigned.
		initData();
		setListener();
	}
}
