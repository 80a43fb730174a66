// Stand-in for the push SDK's UmengRegistrar: the device token is a random UUID hex made once per install
// and kept in the stand-in's own preferences file.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

	public static synchronized String getRegistrationId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("push_stub", Context.MODE_PRIVATE);
		String token = sp.getString("deviceToken", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("deviceToken", token).commit();
		}
		return token;
	}
}
