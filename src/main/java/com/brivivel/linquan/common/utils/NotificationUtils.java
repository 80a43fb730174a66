/*
 * Posts and removes Android notifications: an ongoing status notification that reports whether the
 * location service is running and opens MainActivity_, and one notification per repair task that
 * opens RepairDetailActivity_. Each show method has a cancel method that must use the same id:
 * R.string.app_name for the status notification and bean.getDistributeId() for tasks.
 * showTaskComingDialog skips the notification area and starts RepairPushActivity_ with the bean.
 */
package com.brivivel.linquan.common.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.brivivel.admin.activity.MainActivity_;
import com.brivivel.admin.activity.RepairDetailActivity_;
import com.brivivel.admin.activity.RepairPushActivity_;
import com.brivivel.admin.app.MyApplication_;
import com.brivivel.admin.bean.JctdRepairListResBean;
import com.brivivel.quanlinadmin.R;

public class NotificationUtils {
	
	public static void showStatusNotification(Context context){
		String message = null;
		// The message is chosen once, when this is called; the notification does not change when
		// the service state changes, so call this again to post a replacement under the same id.
		if(MyApplication_.getInstance().isLocationServiceRunning()){
			message = "定位服务已开启";
		}else {
			message = "定位服务已关闭";
		}
		
		NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(context)
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle(context.getString(R.string.app_name) + "正在后台运行")
		.setContentText(message)
		.setTicker(context.getString(R.string.app_name) + "正在运行")
		.setAutoCancel(false)
		.setDefaults( Notification.DEFAULT_LIGHTS );
		Intent resultIntent = new Intent(context, MainActivity_.class);
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, resultIntent,0);
		mBuilder.setContentIntent(pIntent);
		
		Notification notif = mBuilder.build();
		// FLAG_NO_CLEAR keeps the user's clear-all action from removing the notification, so it
		// stays until cancelStatusNotification runs.
		notif.flags = Notification.FLAG_NO_CLEAR;
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// R.string.app_name is used as the notification id. A repeat call replaces this
		// notification, and cancelStatusNotification must pass the same id.
		nm.notify(R.string.app_name, notif);
	}
	
	public static void cancelStatusNotification(Context context){
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(R.string.app_name);
	}
	
	public static void showTaskComingNotification(Context context,JctdRepairListResBean bean){
		NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(context)
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle("新的维修任务")
		.setContentText(bean.getUserName()+":"+bean.getRepairPart())
		.setTicker("新的维修任务来了")
		.setAutoCancel(true)
		.setDefaults( Notification.DEFAULT_ALL );
		
		Intent resultIntent = new Intent(context, RepairDetailActivity_.class);
		resultIntent.putExtra("distributeId", bean.getDistributeId());
		resultIntent.putExtra("repairId", bean.getRepairId());
		// The distributeId serves as the request code so each task gets its own PendingIntent;
		// with one shared code and flags 0, Android would reuse the first PendingIntent with its
		// old extras.
		PendingIntent pIntent = PendingIntent.getActivity(context, bean.getDistributeId(), resultIntent,0);
		mBuilder.setContentIntent(pIntent);
		Notification notif = mBuilder.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A second notification for the same distributeId replaces the first, and
		// cancelTaskComingNotification removes it by the same id.
		nm.notify(bean.getDistributeId(), notif);
	}
	
	public static void cancelTaskComingNotification(Context context,JctdRepairListResBean bean){
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(bean.getDistributeId());
	}
	
	public static void showTaskComingDialog(Context context,JctdRepairListResBean bean){
		Intent intent = new Intent(context,RepairPushActivity_.class);
		intent.putExtra("bean", bean);
		// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity,
		// such as a service or the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
