/*
 * Wires UserCenterActivity up at runtime. After the superclass onCreate it sets the
 * activity_user_center layout, and the view-change callback binds the title, avatar, name, phone
 * and password-button views. The password button calls modifyPwd and the avatar row calls
 * modifyAvatar. initData and setListener run last, once all lookups and handlers are in place.
 */
package com.brivivel.admin.activity;

import android.os.Bundle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivivel.linquan.view.custom.CircleImageView;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserCenterActivity_ extends UserCenterActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in this notifier makes init_ register the activity with it alone. The old
		// notifier returns after super.onCreate, which runs before any layout exists.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		setContentView(R.layout.activity_user_center);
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

	/**
	 * Runs again on every later setContentView: it rebinds the fields and attaches fresh listeners
	 * before initData and setListener repeat.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		mask_layout = ((View) hasViews.findViewById(R.id.mask_layout));
		error_layout = ((View) hasViews.findViewById(R.id.error_layout));
		action_bar_title = ((TextView) hasViews.findViewById(R.id.action_bar_title));
		user_avatar = ((CircleImageView) hasViews.findViewById(R.id.user_avatar));
		user_name = ((TextView) hasViews.findViewById(R.id.user_name));
		user_phone = ((TextView) hasViews.findViewById(R.id.user_phone));
		btn_modify_pwd = ((Button) hasViews.findViewById(R.id.btn_modify_pwd));
		// A null button, from a layout without that id, leaves password change with no click
		// handler.
		if (btn_modify_pwd != null) {
			btn_modify_pwd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					UserCenterActivity_.this.modifyPwd();
				}
			});
		}
		{
			// The avatar row is looked up only to attach its click handler and is not kept in a
			// field. A layout without that id simply gets no handler.
			View view = hasViews.findViewById(R.id.user_center_avatar_layout);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						UserCenterActivity_.this.modifyAvatar();
					}
				});
			}
		}
		initData();
		setListener();
	}
}
