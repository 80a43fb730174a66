/*
 * Wires SplashActivity up at runtime. After the superclass onCreate it sets the activity_splash
 * layout, and the view-change callback binds the mask, error and title views before calling
 * initData and setListener. It also reroutes three superclass methods: registDeviceToken and sleep
 * are handed to BackgroundExecutor, and silenceLogin is posted to the main thread. Each of these
 * three returns at once, before the superclass body has run.
 */
package com.brivivel.admin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.BackgroundExecutor;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper, so work posted through it runs on the UI thread even when posted
	 * from a background thread.
	 */
	private final Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The previous notifier is restored after super.onCreate, so the registration in init_
		// lands only on this activity's notifier.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		setContentView(R.layout.activity_splash);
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
		titleTv = ((TextView) hasViews.findViewById(R.id.titleTv));
		initData();
		setListener();
	}

	@Override
	void registDeviceToken() {
		// Runs the superclass body on a BackgroundExecutor thread. Code after the call cannot
		// assume that work has finished.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

			@Override
			public void execute() {
				SplashActivity_.super.registDeviceToken();
			}
		});
	}

	@Override
	void sleep() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

			@Override
			public void execute() {
				SplashActivity_.super.sleep();
			}
		});
	}

	@Override
	void silenceLogin() {
		// Queued behind messages already waiting on the main thread, so it runs later even when
		// called from the UI thread.
		handler_.post(new Runnable() {

			@Override
			public void run() {
				SplashActivity_.super.silenceLogin();
			}
		});
	}
}
