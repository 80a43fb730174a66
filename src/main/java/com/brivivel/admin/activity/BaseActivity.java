/*
 * Shared base for the app's screens. onCreate sets context and mPrefs before any subclass code
 * runs. Subclasses supply initData and setListener, which every view-binding subclass shown here
 * calls once its layout's views have been found.
 */
package com.brivivel.admin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brivivel.admin.app.MyApplication_;
import com.brivivel.admin.app.MyPrefs_;

/**
 * 所有界面的父类
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Context context;
	protected MyPrefs_ mPrefs;

	View mask_layout; // 加载中遮罩
	View error_layout; // 加载失败提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mPrefs = MyApplication_.getInstance().getMyPrefs();
	}

	/**
	 * mask_layout must already be bound from the layout; if it is still null, this call throws.
	 */
	protected void showLoadingView() {
		mask_layout.setVisibility(View.VISIBLE);
	}

	protected void hideLoadingView() {
		mask_layout.setVisibility(View.GONE);
	}

	protected void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	protected abstract void initData();

	protected abstract void setListener();
}
