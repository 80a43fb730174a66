/*
 * Stores the application in a static field and creates mPrefs before the superclass onCreate runs.
 * getInstance returns null until onCreate.
 */
package com.brivivel.admin.app;

public final class MyApplication_ extends MyApplication {

	private static MyApplication INSTANCE_;

	public static MyApplication getInstance() {
		return INSTANCE_;
	}

	@Override
	public void onCreate() {
		INSTANCE_ = this;
		init_();
		super.onCreate();
	}

	private void init_() {
		mPrefs = new MyPrefs_(this);
	}

}
