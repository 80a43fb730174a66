/*
 * Turns the location service on or off as a scheduled action arrives. A start action also re-arms
 * the start alarm, while an end action only stops the service.
 */
package com.brivivel.admin.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivivel.linquan.common.utils.ClockUtils;

public class LocationClockReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Constants.ACTION_START_LOCATION)) {
			MyApplication_.getInstance().startLocationService();
			// Re-arming after each start keeps the start alarm recurring.
			ClockUtils.setLocStartClock(context);
		} else if (intent.getAction().equals(Constants.ACTION_END_LOCATION)) {
			MyApplication_.getInstance().stopLocationService();
		}

	}
}
