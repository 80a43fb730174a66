/*
 * Extends ForgetPwdActivity to bind the phone field, check-code field, both password fields, and
 * the reset and get-check-code buttons from R.layout.activity_forget_pwd. onCreate registers this
 * object with its own notifier, runs the parent onCreate and then sets the layout. Setting the
 * layout triggers onViewChanged, which assigns the fields and calls initData and setListener. No
 * click handlers are attached in this class.
 */
package com.brivivel.admin.activity;

import android.os.Bundle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.linquan.view.custom.CustomEditTextView;
import com.brivivel.linquan.view.progressbutton.ActionProcessButton;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgetPwdActivity_ extends ForgetPwdActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This instance's notifier is swapped in while init_ and super.onCreate run, so the
		// registration goes to it. Restoring the previous notifier afterwards leaves the shared
		// static slot as it was.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		setContentView(R.layout.activity_forget_pwd);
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
		// Notifying after super.setContentView means the lookups run against the views that were
		// just inflated.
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
		et_phone = ((CustomEditTextView) hasViews.findViewById(R.id.et_phone));
		et_checkcode = ((EditText) hasViews.findViewById(R.id.et_checkcode));
		et_pwd = ((CustomEditTextView) hasViews.findViewById(R.id.et_pwd));
		et_pwd2 = ((CustomEditTextView) hasViews.findViewById(R.id.et_pwd2));
		btn_reset = ((ActionProcessButton) hasViews.findViewById(R.id.btn_reset));
		btn_get_checkcode = ((ActionProcessButton) hasViews.findViewById(R.id.btn_get_checkcode));
		action_bar_title = ((TextView) hasViews.findViewById(R.id.action_bar_title));
		// This runs after all fields are assigned, so initData and setListener can use them.
		initData();
		setListener();
	}
}
