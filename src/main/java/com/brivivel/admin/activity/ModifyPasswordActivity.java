/*
 * Lets a signed-in user change the password. It checks the old password against the hash cached at
 * login, checks that the two new entries match, and posts the new hash together with cached
 * profile fields. setListener wires the submit button both to start postModifyData and to close
 * the screen once the button reaches its complete state. On a successful response the cached hash
 * is replaced, so later checks on this screen compare against the new password.
 */
package com.brivivel.admin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.brivivel.admin.bean.JctdChangeUserInfoReqBean;
import com.brivivel.admin.bean.JctdCommonResBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.utils.MD5Util;
import com.brivivel.linquan.common.utils.TipUtil;
import com.brivivel.linquan.view.custom.CustomEditTextView;
import com.brivivel.linquan.view.progressbutton.ActionProcessButton;
import com.brivivel.linquan.view.progressbutton.ProcessButton;
import com.brivivel.quanlinadmin.R;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * 物业端-修改密码
 * 
 */
@EActivity(R.layout.modify_password)
public class ModifyPasswordActivity extends BaseActivity {

	@ViewById
	TextView action_bar_title;
	@ViewById
	CustomEditTextView et_old_pwd;
	@ViewById
	CustomEditTextView et_new_pwd;
	@ViewById
	CustomEditTextView et_new_pwd2;
	@ViewById
	ActionProcessButton btn_submit;

	@Override
	protected void initData() {
		action_bar_title.setText("修改密码");
	}

	@Override
	protected void setListener() {
		// Only the complete state, set after a successful response, closes the screen; the error
		// state leaves it open for another attempt.
		btn_submit.setOnLoadCompleteListener(new ProcessButton.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete() {
				finish();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				postModifyData();
			}
		});
	}

	protected void postModifyData() {
		String oldPwd = et_old_pwd.getText().toString();
		// Checks stop at the first problem, in this order: old password empty, old password
		// mismatch, new password empty, confirmation empty, entries differ. Each failure shakes
		// the field involved and sends nothing.
		if (TextUtils.isEmpty(oldPwd)) {
			YoYo.with(Techniques.Shake).playOn(et_old_pwd);
		} else if (!MD5Util.encode(oldPwd).equals(mPrefs.password().get())) {
			YoYo.with(Techniques.Shake).playOn(et_old_pwd);
			TipUtil.showShort(this, "原密码输入不正确");
		} else {
			String newPwd = et_new_pwd.getText().toString();
			String newPwd2 = et_new_pwd2.getText().toString();
			if (TextUtils.isEmpty(newPwd)) {
				YoYo.with(Techniques.Shake).playOn(et_new_pwd);
			} else if (TextUtils.isEmpty(newPwd2)) {
				YoYo.with(Techniques.Shake).playOn(et_new_pwd2);
			} else if (!newPwd.equals(newPwd2)) {
				YoYo.with(Techniques.Shake).playOn(et_new_pwd2);
				TipUtil.showShort(this, "两次密码输入不一致");
			} else {
				this.btn_submit.setState(ProcessButton.ButtonState.loading);
				final String encodePwd = MD5Util.encode(newPwd);

				final JctdChangeUserInfoReqBean req = new JctdChangeUserInfoReqBean();
				req.setUserId(mPrefs.userId().get());
				req.setTelephone(mPrefs.telephone().get());
				req.setPassword(encodePwd);
				req.setSiteId(mPrefs.siteId().get());
				req.setUserName(mPrefs.userName().get());
				// Verification carries the old cached hash; it is read here, before the success
				// callback overwrites that preference with encodePwd.
				req.setVerification(mPrefs.password().get());
				HttpUtils.postData("https://m.app.example/oaUserCenter/changeUserPwd.do", req,
						new ServerResponseHandler<JctdCommonResBean>() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, List<JctdCommonResBean> response) {
								JctdCommonResBean resBean = response.get(0);
								// A false status leaves the cached hash unchanged, so the old
								// password still passes the local check.
								if (resBean.getStatus()) {
									mPrefs.password().put(encodePwd);
									btn_submit.setState(ProcessButton.ButtonState.complete);
								} else {
									btn_submit.setState(ProcessButton.ButtonState.error);
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String responseString,
									Throwable throwable) {
								super.onFailure(statusCode, headers,
										responseString, throwable);
								btn_submit.setState(ProcessButton.ButtonState.error);
							}

						});
			}
		}
	}
}
