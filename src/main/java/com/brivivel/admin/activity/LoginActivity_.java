/*
 * Extends LoginActivity to bind the username field, password field and login button from
 * R.layout.activity_login, attach click handlers, and run registDeviceToken off the calling
 * thread. Setting the layout triggers onViewChanged. It assigns the fields, sends taps on
 * tv_forget_pwd to forgetPwd and taps on btn_log to login, and then calls initData and
 * setListener.
 */
package com.brivivel.admin.activity;

import android.os.Bundle;

import android.view.View;
import android.view.ViewGroup;

import com.brivivel.linquan.view.custom.CustomEditTextView;
import com.brivivel.linquan.view.progressbutton.ActionProcessButton;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.BackgroundExecutor;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This instance's notifier is current only during init_ and super.onCreate, and the
		// previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		setContentView(R.layout.activity_login);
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
		et_log_username = ((CustomEditTextView) hasViews.findViewById(R.id.et_log_username));
		et_log_pwd = ((CustomEditTextView) hasViews.findViewById(R.id.et_log_pwd));
		btn_log = ((ActionProcessButton) hasViews.findViewById(R.id.btn_log));
		{
			// tv_forget_pwd is not stored in a field; the view is looked up only to attach a click
			// handler. A layout without this view simply gets no handler.
			View view = hasViews.findViewById(R.id.tv_forget_pwd);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						LoginActivity_.this.forgetPwd();
					}
				});
			}
		}
		// The null check stops a layout without btn_log from crashing during binding.
		if (btn_log != null) {
			btn_log.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					LoginActivity_.this.login();
				}
			});
		}
		initData();
		setListener();
	}

	@Override
	void registDeviceToken() {
		// Each call runs the parent's registDeviceToken as a BackgroundExecutor task, so the
		// caller returns at once and the work happens on a background thread. Any view updates
		// inside that work would need to be posted back to the UI thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

			@Override
			public void execute() {
				LoginActivity_.super.registDeviceToken();
			}
		});
	}
}
