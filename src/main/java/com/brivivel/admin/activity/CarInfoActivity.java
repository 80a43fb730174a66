/*
 * Shows the details of one vehicle. initData posts the site, user and vehicleId to the vehicle
 * query, stores the first returned record in info, and then calls loadContent, which fills every
 * text view. Numeric codes become labels by indexing the static arrays, and missing strings fall
 * back to placeholder text. The call link dials the owner's telephone once a valid number is
 * loaded.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brivivel.admin.bean.JctdVehicleInfoReqBean;
import com.brivivel.admin.bean.JctdVehicleInfoResBean;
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

@EActivity(R.layout.activity_car_info)
public class CarInfoActivity extends BaseActivity {
    /**
     * Supplied by CarListActivity from the tapped row's vehicleId.
     */
    @Extra("vehicleId")
    int vehicleId;

    @ViewById
    TextView action_bar_title;

    @ViewById
    TextView owner_name;
    @ViewById
    TextView owner_phone;
    @ViewById
    TextView owner_type;

    @ViewById
    TextView car_number;
    @ViewById
    TextView car_type;
    @ViewById
    TextView car_card_type;

    @ViewById
    TextView is_car;
    @ViewById
    TextView car_brand;
    @ViewById
    TextView car_brand_type;
    @ViewById
    TextView car_color;
    @ViewById
    TextView car_detail;

    @ViewById
    TextView car_part_number;
    @ViewById
    TextView start_time;
    @ViewById
    TextView end_time;

    @ViewById
    TextView owner_phone_call;

    /**
     * These arrays are indexed directly by numeric codes from the server, with index 0 meaning
     * unknown. For example, userType 2 shows 包月用户. Codes must fall within each array's length.
     */
    public static final String OWNER_TYPE[] = new String[]{"未知", "临时用户", "包月用户", "包年用户", "产权用户"};
    public static final String CAR_TYPE[] = new String[]{"未知", "轿车", "货车", "客车", "面包车", "专用车", "摩托车", "其他"};
    public static final String CAR_CARD_TYPE[] = new String[]{"未知", "大型车牌照", "小型车牌照", "临时车牌照", "境外车牌照",
            "领事馆车牌照", "摩托车牌照", "军警车牌照", "其他车牌照"};

    /**
     * Stays null until the query succeeds, which is why the call handler checks it.
     */
    JctdVehicleInfoResBean info;

    @Override
    protected void initData() {
        action_bar_title.setText("车辆详情");
        showLoadingView();
        JctdVehicleInfoReqBean data = new JctdVehicleInfoReqBean();
        data.setSiteId(mPrefs.siteId().get());
        data.setUserId(mPrefs.userId().get());
        data.setVehicleId(vehicleId);
        HttpUtils.postData("https://m.service.example/vehicleMng/queryVehicleInfo.do", data, new ServerResponseHandler<JctdVehicleInfoResBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, List<JctdVehicleInfoResBean> response) {
                hideLoadingView();
                // Only the first record of the response list is shown.
                info = response.get(0);
                loadContent();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                hideLoadingView();
            }
        });
    }

    protected void loadContent() {
        owner_name.setText(info.getUserName());
        owner_phone.setText(info.getTelephone());
        owner_type.setText(OWNER_TYPE[info.getUserType()]);
        car_number.setText(info.getVehicleNumber());
        car_type.setText(CAR_TYPE[info.getVehicleType()]);
        car_card_type.setText(CAR_CARD_TYPE[info.getNumberType()]);
        is_car.setText(info.isVehicleYes() ? "是" : "否");
        // Each nullable text field falls back to a label instead of showing an empty view.
        car_brand.setText(info.getVehicleBrand() == null ? "未知" : info.getVehicleBrand());
        car_brand_type.setText(info.getBrandType() == null ? "未知" : info.getBrandType());
        car_color.setText(info.getVehicleColor() == null ? "未知" : info.getVehicleColor());
        car_detail.setText(info.getVehicleDetail() == null ? "未知" : info.getVehicleDetail());
        car_part_number.setText(info.getParkNumber() == null ? "未绑定车位" : info.getParkNumber());
        // Dates are shown as year-month-day through DateUtils; a null date shows 未知.
        start_time.setText(info.getStartTime() == null ? "未知" : DateUtils.getYMDDate(info.getStartTime()));
        end_time.setText(info.getEndTime() == null ? "未知" : DateUtils.getYMDDate(info.getEndTime()));
    }

    @Override
    protected void setListener() {
        owner_phone_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or blank number shows a tip instead of dialling; ACTION_CALL places the
                // call directly rather than opening the dialer.
                if(info != null && info.getTelephone() != null && !"".equals(info.getTelephone().trim())){
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+info.getTelephone()));
                    startActivity(intent);
                }else{
                    TipUtil.show("电话号码错误，请核查后再拨");
                }
            }
        });
    }

}
