/*
 * Re-arms the location start and end alarms through ClockUtils whenever this receiver gets a
 * broadcast.
 */
package com.brivivel.admin.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivivel.linquan.common.utils.ClockUtils;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The flag defaults to false, so nothing is scheduled until a login has stored true.
		if (MyApplication_.getInstance().getMyPrefs().loginSucess().get()) { // 登录成功
			ClockUtils.setLocStartClock(context); // 开启定位闹钟
			ClockUtils.setLocEndClock(context); // 关闭定位闹钟
		}
	}

}
