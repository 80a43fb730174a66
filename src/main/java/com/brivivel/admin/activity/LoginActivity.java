/*
 * Signs an administrator in through two chained requests and then hands off to the home screen.
 * initData turns on push, starts a background poll for the push registration id, and pre-fills the
 * last user name. login checks the fields and posts the MD5 hash of the password with the stored
 * device token. On success, getUserInfo fetches the profile and caches it in the preferences that
 * MainActivity and ModifyPasswordActivity read. The button's state carries the flow: loading while
 * requests run, error on any failure, and complete only after the profile is saved, where
 * setListener's load-complete listener takes over.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.brivivel.admin.bean.JctdCommonResBean;
import com.brivivel.admin.bean.JctdLoginBean;
import com.brivivel.admin.bean.JctdUserInfoReqBean;
import com.brivivel.admin.bean.JctdUserInfoResBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.utils.AppUtils;
import com.brivivel.linquan.common.utils.MD5Util;
import com.brivivel.linquan.common.utils.TipUtil;
import com.brivivel.linquan.view.custom.CustomEditTextView;
import com.brivivel.linquan.view.progressbutton.ActionProcessButton;
import com.brivivel.linquan.view.progressbutton.ProcessButton;
import com.brivivel.quanlinadmin.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

	@ViewById
	CustomEditTextView et_log_username;
	@ViewById
	CustomEditTextView et_log_pwd;
	@ViewById
	ActionProcessButton btn_log;

	@Override
	protected void initData() {
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.enable();

		// Runs on a background thread, so initData goes on without waiting; the token reaches
		// preferences whenever the poll ends.
		registDeviceToken();

		String username = mPrefs.userName().get();
		// Only a previously saved user name is restored; the password field stays empty and takes
		// focus so it is typed next.
		if (!TextUtils.isEmpty(username)) {
			et_log_username.setText(username);
			et_log_pwd.getEditText().requestFocus();
		}
	}

	// Polls until the push service has assigned a registration id
	@Background
	void registDeviceToken() {
		String deviceToken;
		// Repeats with no pause or retry limit until getRegistrationId returns a non-null value,
		// keeping the background thread busy until then.
		do {
			deviceToken = UmengRegistrar.getRegistrationId(this);
		} while (deviceToken == null);
		this.mPrefs.deviceToken().put(deviceToken);

	}

	@Override
	protected void setListener() {
		// Ends the sign-in flow: on load complete it opens MainActivity_ with a fade transition
		// and finishes this activity, so Back does not return to the login form.
		btn_log.setOnLoadCompleteListener(new ProcessButton.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete() {
				Intent intent = new Intent(LoginActivity.this, MainActivity_.class);
				startActivity(intent);
				AppUtils.loadAnimation(LoginActivity.this,
						AppUtils.AnimMode.fade);
				finish();
			}
		});
	}

	@Click(value = R.id.tv_forget_pwd)
	void forgetPwd() {
		openActivity(ForgetPwdActivity_.class);
	}

	@Click(value = R.id.btn_log)
	protected void login() {
		final String username = et_log_username.getText();
		final String password = et_log_pwd.getText();

		// Checks run in order, so an empty user name is reported before the password is looked at;
		// each failure shakes that field, shows a short tip and sends nothing.
		if (TextUtils.isEmpty(username)) {
			YoYo.with(Techniques.Shake).playOn(et_log_username);
			TipUtil.showShort(this, R.string.account_not_empty);
		} else if (TextUtils.isEmpty(password)) {
			YoYo.with(Techniques.Shake).playOn(et_log_pwd);
			TipUtil.showShort(this, R.string.password_not_empty);
		} else {
			// The button stays in loading until getUserInfo sets complete or either request fails
			// and sets error.
			this.btn_log.setState(ProcessButton.ButtonState.loading);

			// Only this hash is sent and later cached; ModifyPasswordActivity compares its
			// old-password input against the same cached hash.
			final String encodePwd = MD5Util.encode(password);

			final JctdLoginBean req = new JctdLoginBean();
			// The same input fills both the telephone and the user name of the request.
			req.setTelephone(username);
			req.setUserName(username);
			req.setPassword(encodePwd);
			// Reads whatever token registDeviceToken has stored so far; if the background poll has
			// not finished, this is a value from an earlier run or none.
			req.setDeviceToken(this.mPrefs.deviceToken().get());

			HttpUtils.postData("https://m.app.example/oaLogin/login.do", req,
					new ServerResponseHandler<JctdCommonResBean>() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								List<JctdCommonResBean> response) {
							// Only the first element of the response list is used.
							JctdCommonResBean resBean = response.get(0);
							// The hash is cached before the second request, so it stays stored
							// even if getUserInfo then fails.
							if (resBean.getStatus()) {
								mPrefs.password().put(encodePwd);
								getUserInfo(username, resBean.getUserId(), encodePwd);
							} else {
								// Example: result -6 shakes the user name field with the
								// account-not-exist text, and -7 shakes the password field with
								// the wrong-password text. Any other code sets error and shows a
								// fixed tip about lacking mobile login permission.
								switch (resBean.getResult()) {
								case -6:
									btn_log.setErrorText(getString(R.string.account_not_exist));
									btn_log.setState(ProcessButton.ButtonState.error);
									YoYo.with(Techniques.Shake).playOn(
											et_log_username);
									break;
								case -7:
									btn_log.setErrorText(getString(R.string.password_error));
									btn_log.setState(ProcessButton.ButtonState.error);
									YoYo.with(Techniques.Shake).playOn(
											et_log_pwd);
									break;
								default:
									btn_log.setState(ProcessButton.ButtonState.error);
									TipUtil.show("对不起，您没有移动端登录的权限");
									break;
								}
							}
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable throwable) {
							super.onFailure(statusCode, headers, responseString,
									throwable);
							// The base handler's onFailure runs first; the button then ends in the
							// error state.
							btn_log.setState(ProcessButton.ButtonState.error);
						}

					});

		}
	}

	/**
	 * Second step of login: userId comes from the login response and encodePwd is the hash already
	 * sent, so it is called only after a successful login.
	 */
	protected void getUserInfo(String username, Integer userId,
			final String encodePwd) {
		JctdUserInfoReqBean req = new JctdUserInfoReqBean(username, encodePwd,
				userId);
		HttpUtils.postData("https://m.app.example/oaUserCenter/queryUserInfo.do", req,
				new ServerResponseHandler<JctdUserInfoResBean>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							List<JctdUserInfoResBean> response) {
						JctdUserInfoResBean resBean = response.get(0);
						// These cached fields feed other screens: siteName, groupName, realName
						// and permission are read by MainActivity, and userId, telephone, siteId
						// and userName by ModifyPasswordActivity.
						mPrefs.userId().put(resBean.getUserId());
						mPrefs.userName().put(resBean.getUserName());
						mPrefs.userImg().put(resBean.getUserImg());
						mPrefs.realName().put(resBean.getRealName());
						mPrefs.groupName().put(resBean.getGroupName());
						mPrefs.telephone().put(resBean.getTelephone());
						mPrefs.permission().put(resBean.getPermission());
						mPrefs.siteId().put(resBean.getSiteId());
						mPrefs.siteName().put(resBean.getSiteName());
						
						// The login flag is set before the complete state, so it is already true
						// when the listener opens MainActivity_; MainActivity.logout clears it.
						mPrefs.loginSucess().put(true);
						btn_log.setState(ProcessButton.ButtonState.complete);
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, String responseString,
							Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						btn_log.setState(ProcessButton.ButtonState.error);
					}

				});
	}

}
