/*
 * Submits repair feedback for the repair and distribution ids passed in as intent extras, building
 * on BaseImageWriteActivity. submitData gathers the site and user from prefs, the detail text, a
 * status chosen by the switch, and the image URLs the base class has already uploaded. The result
 * is shown only through the submit button's state.
 */
package com.brivivel.admin.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.admin.bean.JctdCommonResBean;
import com.brivivel.admin.bean.JctdRepairFeedbackBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.view.custom.Switch;
import com.brivivel.linquan.view.progressbutton.ProcessButton;
import com.brivivel.quanlinadmin.R;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_write_feedback)
public class WriteFeedbackActivity extends BaseImageWriteActivity {

	@ViewById
	TextView action_bar_title;

	@ViewById
	EditText feedback_detail;

	@ViewById
	Switch switch_status;

	@Extra("distributeId")
	int distributeId;

	@Extra("repairId")
	int repairId;

	@Override
	protected void initData() {
		super.initData();
		action_bar_title.setText("维修反馈");
	}

	@Override
	protected boolean readyForSubmit() {
		// Always true, so submission goes ahead with no checks, even with empty detail text.
		return true;
	}

	@Override
	protected void submitData() {
		JctdRepairFeedbackBean bean = new JctdRepairFeedbackBean();
		bean.setSiteId(mPrefs.siteId().get());
		bean.setUserId(mPrefs.userId().get());
		bean.setDistributeId(distributeId);
		bean.setRepairId(repairId);
		bean.setFeedDetail(feedback_detail.getText().toString());
		// The switch chooses the status code: checked sends 2, unchecked sends 1.
		Integer feedStatus = 1;
		if (switch_status.isChecked()) {
			feedStatus = 2;
		}
		bean.setFeedStatus(feedStatus);
		// Sends whatever URLs the base class has collected in uploadedImageUrlList at this point.
		bean.setImgList(uploadedImageUrlList);

		// The button text changes before the request; both callbacks end by setting the button to
		// complete or error.
		btn_submit.setText("正在提交内容...");
		HttpUtils.postData("http://m.community-service.example/repairMng/repairFeedback.do", bean, new ServerResponseHandler<JctdCommonResBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, List<JctdCommonResBean> response) {
				// Only the first element of the response is read; its status flag chooses complete
				// or error.
				JctdCommonResBean bean = response.get(0);
				if (bean.getStatus()) {
					btn_submit.setState(ProcessButton.ButtonState.complete);
				} else {
					btn_submit.setState(ProcessButton.ButtonState.error);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				btn_submit.setState(ProcessButton.ButtonState.error);
			}
		});
	}
}
