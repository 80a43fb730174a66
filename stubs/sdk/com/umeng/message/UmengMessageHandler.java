// Stand-in for the push SDK's UmengMessageHandler: a message with `custom` set is a custom message,
// any other one a notification message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public abstract class UmengMessageHandler {

	public void handleMessage(Context context, UMessage msg) {
		if (msg.custom != null) {
			dealWithCustomMessage(context, msg);
		} else {
			dealWithNotificationMessage(context, msg);
		}
	}

	public abstract void dealWithCustomMessage(Context context, UMessage msg);

	public abstract void dealWithNotificationMessage(Context context, UMessage msg);
}
