/*
 * Splash screen that fades in the title and decides where the app goes next. initData starts two
 * background tasks: one polls the push service until it returns a device token and stores it, and
 * the other waits SPLASH_DISPLAY_TIME ms. If no earlier login succeeded, it then opens the login
 * screen. Otherwise silenceLogin posts the stored credentials on the UI thread and opens the main
 * or login screen from the result. The splash screen finishes on every path that leaves it.
 */
package com.brivivel.admin.activity;

import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.brivivel.admin.bean.JctdCommonResBean;
import com.brivivel.admin.bean.JctdLoginBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.quanlinadmin.R;
import com.umeng.message.UmengRegistrar;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

	/**
	 * Wait time in milliseconds before the next screen is chosen.
	 */
	public static final int SPLASH_DISPLAY_TIME = 2000;

	@ViewById
	TextView titleTv;

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
		// Runs on a background thread, so it goes on at the same time as the fade and the timed
		// wait.
		registDeviceToken();
		YoYo.with(Techniques.FadeIn).duration(1500).playOn(titleTv);
		sleep();
	}

	@Background
	void registDeviceToken() {
		String deviceToken = null;
		// Asks the push service again and again until it returns a non-null registration id.
		while(deviceToken == null){
			deviceToken = UmengRegistrar.getRegistrationId(this);
		}
		mPrefs.deviceToken().put(deviceToken);
	}
	
	@Background
	void sleep() {
		try {
			// The wait blocks only the background thread, so the fade-in still plays.
			Thread.sleep(SPLASH_DISPLAY_TIME);

			// Without a stored successful login the user goes to the login screen; otherwise the
			// stored credentials are sent again.
			if (!mPrefs.loginSucess().get()) {
				openActivity(LoginActivity_.class);
				finish();
			} else {
				silenceLogin();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * UiThread moves the request and the screen changes in its callbacks back onto the main
	 * thread.
	 */
	@UiThread
	void silenceLogin() {
		JctdLoginBean loginBean = new JctdLoginBean();
		// The stored user name is sent as both the telephone and the user name.
		loginBean.setTelephone(mPrefs.userName().get());
		loginBean.setUserName(mPrefs.userName().get());
		loginBean.setPassword(mPrefs.password().get());
		loginBean.setDeviceToken(mPrefs.deviceToken().get());
		HttpUtils.postData("https://m.estate.example/oaLogin/login.do", loginBean, new ServerResponseHandler<JctdCommonResBean>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, List<JctdCommonResBean> response) {
				JctdCommonResBean bean = response.get(0);
				// The status of the first response element picks the main screen or the login
				// screen.
				if (bean.getStatus()) {
					openActivity(MainActivity_.class);
				} else {
					openActivity(LoginActivity_.class);
				}
				finish();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// A failed request falls back to the login screen and still closes the splash
				// screen.
				openActivity(LoginActivity_.class);
				finish();
			}
		});
	}
}
