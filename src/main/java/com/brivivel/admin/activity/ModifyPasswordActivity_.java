/*
 * Extends ModifyPasswordActivity to bind the title, the old-password field, both new-password
 * fields and the submit button from R.layout.modify_password. onCreate registers this object with
 * the notifier, runs the parent onCreate and then sets the layout. The resulting notification runs
 * onViewChanged, which assigns every field and then calls initData and setListener.
 */
package com.brivivel.admin.activity;

import android.os.Bundle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.linquan.view.custom.CustomEditTextView;
import com.brivivel.linquan.view.progressbutton.ActionProcessButton;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifyPasswordActivity_ extends ModifyPasswordActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This activity's notifier is current only while init_ and super.onCreate run, so the
		// registration targets it. Restoring the previous notifier afterwards leaves other
		// instances unaffected.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		setContentView(R.layout.modify_password);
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
		// Each overload notifies after the superclass sets the content, so the bindings always
		// follow the newest layout.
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
		et_old_pwd = ((CustomEditTextView) hasViews.findViewById(R.id.et_old_pwd));
		et_new_pwd = ((CustomEditTextView) hasViews.findViewById(R.id.et_new_pwd));
		et_new_pwd2 = ((CustomEditTextView) hasViews.findViewById(R.id.et_new_pwd2));
		// No click handler is attached here. onViewChanged ends by calling initData and then
		// setListener.
		btn_submit = ((ActionProcessButton) hasViews.findViewById(R.id.btn_submit));
		initData();
		setListener();
	}
}
