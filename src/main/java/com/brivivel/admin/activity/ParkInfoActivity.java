/*
 * Shows the details of one parking space whose id arrives in the launching intent. initData posts
 * a query with the site, user and park ids, keeps the first returned record in info, and
 * loadContent fills the text views from it. Coded fields are looked up by index in the four label
 * arrays, and missing text fields show the "unknown" label. Tapping the call view dials the stored
 * telephone number.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brivivel.admin.bean.JctdParkInfoReqBean;
import com.brivivel.admin.bean.JctdParkInfoResBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.utils.DateUtils;
import com.brivivel.linquan.common.utils.TipUtil;
import com.brivivel.quanlinadmin.R;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_park_info)
public class ParkInfoActivity extends BaseActivity {

	@ViewById
	TextView action_bar_title;
	@ViewById
	TextView owner_name;
	@ViewById
	TextView owner_type;
	@ViewById
	TextView owner_phone;
	@ViewById
	TextView car_brand;
	@ViewById
	TextView car_color;
	@ViewById
	TextView car_detail;
	@ViewById
	TextView start_time;
	@ViewById
	TextView end_time;
	@ViewById
	TextView park_charge;
	@ViewById
	TextView park_status;
	@ViewById
	TextView owner_phone_call;
	@ViewById
	TextView park_type;
	@ViewById
	TextView park_location;
	@ViewById
	TextView car_part_number;
	@ViewById
	TextView park_detail;
	@ViewById
	TextView is_car;
	@ViewById
	TextView car_brand_type;
	@ViewById
	TextView car_type;
	@ViewById
	TextView car_card_type;
	
	/**
	 * Each array is indexed directly by an integer code from the response, and index 0 holds the
	 * "unknown" label in all four arrays; e.g. userType 2 shows the third entry.
	 */
	public static final String[] OWNER_TYPE = {
		"未知",
		"临时用户",
		"包月用户",
		"包年用户",
		"产权用户"
	};
	
	public static final String[] CAR_TYPE = {
		"未知",
		"轿车",
		"货车",
		"客车",
		"面包车",
		"专用车",
		"摩托车",
		"其他"
	};
	
	public static final String[] CAR_CARD_TYPE = {
		"未知",
		"大型车牌照",
		"小型车牌照",
		"临时车牌照",
		"境外车牌照",
		"领事馆车牌照",
		"摩托车牌照",
		"军警车牌照",
		"其他车牌照"
	};
	
	public static final String[] PARK_CHARGE_TYPE = {
		"未知",
		"免费",
		"收费"
	};
	
	
	
	/**
	 * AndroidAnnotations fills this from the "parkId" intent extra before initData runs.
	 */
	@Extra("parkId")
	int parkId;
	/**
	 * Null until the request succeeds; the call handler checks for that.
	 */
	JctdParkInfoResBean info;

	@Override
	protected void initData() {
		action_bar_title.setText("车位详情");
		showLoadingView();
		JctdParkInfoReqBean bean = new JctdParkInfoReqBean();
		bean.setSiteId(mPrefs.siteId().get());
		bean.setUserId(mPrefs.userId().get());
		bean.setParkId(parkId);
		HttpUtils.postData("http://m.property.example/parkMng/queryParkInfo.do", bean, new ServerResponseHandler<JctdParkInfoResBean>(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					List<JctdParkInfoResBean> response) {
				hideLoadingView();
				// Only the first element of the response list is used.
				info = response.get(0);
				loadContent();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				hideLoadingView();
			}
			
		});
	}

	protected void loadContent() {
		// Text fields that are null show the "unknown" label; the telephone is shown as returned.
		owner_name.setText(info.getUserName() == null ? "未知" : info.getUserName());
		owner_phone.setText(info.getTelephone());
		// The codes index the arrays without a range check, e.g. getParkCharge() of 2 selects the
		// third entry of PARK_CHARGE_TYPE.
		owner_type.setText(OWNER_TYPE[info.getUserType()]);
		car_type.setText(CAR_TYPE[info.getVehicleType()]);
		car_card_type.setText(CAR_CARD_TYPE[info.getNumberType()]);
		is_car.setText(info.isVehicleYes() ? "是" : "否");
		car_brand.setText(info.getVehicleBrand() == null ? "未知" : info.getVehicleBrand());
		car_brand_type.setText(info.getBrandType() == null ? "未知" : info.getBrandType());
		car_color.setText(info.getVehicleColor() == null ? "未知" : info.getVehicleColor());
		car_detail.setText(info.getVehicleDetail() == null ? "未知" : info.getVehicleDetail());
		car_part_number.setText(info.getParkNumber() == null ? "未知" : info.getParkNumber());
		// Times are formatted as year-month-day by DateUtils only when present.
		start_time.setText(info.getStartTime() == null ? "未知" : DateUtils.getYMDDate(info.getStartTime()));
		end_time.setText(info.getEndTime() == null ? "未知" : DateUtils.getYMDDate(info.getEndTime()));
		park_charge.setText(PARK_CHARGE_TYPE[info.getParkCharge()]);
		park_detail.setText(info.getParkDetail() == null ? "未知" : info.getParkDetail());
		park_location.setText(info.getParkLocation() == null ? "未知" : info.getParkLocation());
		park_type.setText(info.getParkType() == null ? "未知" : info.getParkType());
	}

	@Override
	protected void setListener() {
		owner_phone_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checking info first means a tap before the details load shows the tip instead of
				// dialing; a blank number is handled the same way.
				if(info == null || info.getTelephone() == null 
						|| "".equals(info.getTelephone().trim())){
					TipUtil.show("电话号码错误，请核查后再拨");
					return;
				}
				Intent intent = new Intent(Intent.ACTION_CALL, 
					Uri.parse("tel:"+info.getTelephone()));
				startActivity(intent);
			}
		});
	}
	
}
