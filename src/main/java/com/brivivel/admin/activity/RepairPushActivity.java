/*
 * Shows a pushed repair task, passed in as the bean extra, in a screen that can show over the lock
 * screen. The name and part come from the bean. Done opens RepairDetailActivity_ for that task,
 * cancels its notification and closes; Cancel just closes. Touches outside the window do not close
 * it.
 */
package com.brivivel.admin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brivivel.admin.bean.JctdRepairListResBean;
import com.brivivel.linquan.common.utils.NotificationUtils;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_repair_push)
public class RepairPushActivity extends BaseActivity {

	@Extra("bean")
	JctdRepairListResBean bean;

	@ViewById
	Button btn_done, btn_cancel;

	@ViewById
	TextView repair_name, repair_part;

	@Click
	void btn_done(View v) {
		// Passes both ids that RepairDetailActivity reads as extras.
		Intent intent = new Intent(context, RepairDetailActivity_.class);
		intent.putExtra("distributeId", bean.getDistributeId());
		intent.putExtra("repairId", bean.getRepairId());
		startActivity(intent);
		
		// Clears the notification for this task, so the alert does not stay after the user has
		// opened it.
		NotificationUtils.cancelTaskComingNotification(this, bean);
		
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		finish();
	}

	@Click
	void btn_cancel(View v) {
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		repair_name.setText(bean.getUserName());
		repair_part.setText(bean.getRepairPart());
		
		// setFinishOnTouchOutside exists only from Honeycomb on, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets the window show over the lock screen and keep the display on while it is in front;
		// onPause clears the same flags.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
