/*
 * Wires WriteFeedbackActivity up at runtime. Before the superclass onCreate it copies the
 * distributeId and repairId int extras from the intent, then it sets the activity_write_feedback
 * layout. Setting content binds the text fields, status switch, image grid and submit button, and
 * only then calls initData and setListener, so both see the injected ids and the bound views.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.os.Bundle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.common.library.pickphoto.NoScrollGridView;
import com.brivivel.linquan.view.custom.Switch;
import com.brivivel.linquan.view.progressbutton.ActionProcessButton;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WriteFeedbackActivity_ extends WriteFeedbackActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init_ both registers with the current notifier and injects extras, so both ids are set
		// before super.onCreate runs. The old notifier comes back afterwards.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		setContentView(R.layout.activity_write_feedback);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
	}

	/**
	 * A missing key keeps the field's earlier value. Bundle.getInt returns 0 when the stored value
	 * under the key is not an int.
	 */
	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey("distributeId")) {
				distributeId = extras_.getInt("distributeId");
			}
			if (extras_.containsKey("repairId")) {
				repairId = extras_.getInt("repairId");
			}
		}
	}

	/**
	 * Re-injects so both ids follow the new intent; keys absent from it leave the old ids in
	 * place.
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
		// The same title view is also stored through a BaseImageWriteActivity reference, so that
		// class's field is set too.
		action_bar_title = ((TextView) hasViews.findViewById(R.id.action_bar_title));
		feedback_detail = ((EditText) hasViews.findViewById(R.id.feedback_detail));
		switch_status = ((Switch) hasViews.findViewById(R.id.switch_status));
		((BaseImageWriteActivity) this).action_bar_title = ((TextView) hasViews.findViewById(R.id.action_bar_title));
		// The grid is looked up by the id main_gridView, which differs from the field name.
		imageGridView = ((NoScrollGridView) hasViews.findViewById(R.id.main_gridView));
		btn_submit = ((ActionProcessButton) hasViews.findViewById(R.id.btn_submit));
		initData();
		setListener();
	}
}
