/*
 * Keeps a static reference to the running Application and gives it the app's shared setup. In
 * onCreate it records the instance, builds the static HTTP header from version data, configures
 * Umeng analytics and registers push handlers. It then prepares the intent that the location start
 * and stop methods share. Push notification messages whose extras carry numeric repair ids become
 * a task notification plus a dialog, and all other notification messages are dropped.
 */
package com.brivivel.admin.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.brivivel.admin.bean.JctdRepairListResBean;
import com.brivivel.linquan.common.http.ClientAccessInfo;
import com.brivivel.linquan.common.utils.AppUtils;
import com.brivivel.linquan.common.utils.NotificationUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EApplication
public class MyApplication extends Application {

	/**
	 * Static and filled once in onCreate with the app version name and OS version; it is null if
	 * read before that.
	 */
	public static ClientAccessInfo header;

	private static MyApplication mApplication; // 全局Application
	/**
	 * Reflects only calls to startLocationService and stopLocationService, not whether the service
	 * is really alive.
	 */
	private boolean isLocRunning = false; // 定位service是否已经启动运行

	@Pref
	MyPrefs_ mPrefs;

	private Intent locIntent; // 启动定位service的intent

	public static MyApplication getInstance() {
		return mApplication;
	}

	public MyPrefs_ getMyPrefs() {
		return mPrefs;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the other setup so that getInstance works during the remaining steps.
		mApplication = this;
		initHttpHeader();
		umengSetting(); // 友盟SDK统计配置
		initPushNotifyHandler(); // 初始化推送
		// Both startLocationService and stopLocationService reuse this one intent, so stopService
		// targets the same service component that startService launched.
		locIntent = new Intent(this, SendLocationService_.class);
	}

	private void umengSetting() {
		// 禁止默认的页面统计方式
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.setDebugMode(false);
	}

	private void initHttpHeader() {
		header = new ClientAccessInfo();
		header.setVersion(AppUtils.getVersionName());
		header.setOsversion(AppUtils.getOSVersion());
	}

	public void startLocationService() {
		startService(locIntent);
		isLocRunning = true;
		NotificationUtils.showStatusNotification(this);
	}

	public void stopLocationService() {
		stopService(locIntent);
		isLocRunning = false;
		NotificationUtils.showStatusNotification(this);
	}

	public boolean isLocationServiceRunning() {
		return isLocRunning;
	}

	@Override
	public void onTerminate() {
		stopService(locIntent);
		super.onTerminate();
	}

	private void initPushNotifyHandler() {
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
		mPushAgent.setMessageHandler(messageHandler);
	}

	UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
		@Override
		public void dealWithCustomAction(Context context, UMessage msg) {

		}
	};

	UmengMessageHandler messageHandler = new UmengMessageHandler() {

		/**
		 * This method is used to deal with custom message that client receives.
		 */
		@Override
		public void dealWithCustomMessage(final Context context, final UMessage msg) {
			// Posts to the main looper so the Toast is shown on the UI thread, whichever thread
			// delivers the message.
			new Handler(getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
				}
			});
		}

		@Override
		public void dealWithNotificationMessage(Context context, UMessage msg) {

			JctdRepairListResBean bean = new JctdRepairListResBean();
			bean.setUserName(msg.title);
			bean.setRepairPart(msg.text);
			try {
				// A missing or non-numeric id makes Integer.parseInt throw NumberFormatException,
				// for example "12" gives 12 while "abc" or null returns early, so nothing is
				// shown.
				bean.setDistributeId(Integer.parseInt(msg.extra.get("distributeId")));
				bean.setRepairId(Integer.parseInt(msg.extra.get("repairId")));
			} catch (NumberFormatException e) {
				return; // 没有维修任务的id，不是新任务
			}
			// Reached only when both ids parsed.
			NotificationUtils.showTaskComingNotification(context, bean);
			NotificationUtils.showTaskComingDialog(context, bean);

		}
	};
}
