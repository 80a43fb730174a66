/*
 * Home screen: it shows the current site and user, picks a background by time of day, and sends
 * taps on its entries to feature screens after checking the cached permission string. It reads
 * values that LoginActivity stored in preferences and shows a status notification. When the
 * needLocate preference is set, it also schedules start and end clocks for location. logout undoes
 * the login by clearing the flag and the notification before returning to LoginActivity_.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivivel.linquan.common.utils.ClockUtils;
import com.brivivel.linquan.common.utils.NotificationUtils;
import com.brivivel.linquan.common.utils.TipUtil;
import com.brivivel.quanlinadmin.R;

import java.util.Calendar;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 物业端主页
 * 
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

	public static final int Color_BLACK = 0xff000000;
	public static final int COLOR_WHITE = 0xffffffff;
	/**
	 * Indexed by homeColorId in initData: 0 for day, 1 for dusk, 2 for night.
	 */
	public static final int[] HOUSE_BG_ID = { R.drawable.house_bg_day,
			R.drawable.house_bg_dusk, R.drawable.house_bg_night };

	@ViewById
	View ll_repair;
	@ViewById
	View ll_owner;
	@ViewById
	View ll_car;
	@ViewById
	View ll_carport;
	@ViewById
	View ll_visit;
	@ViewById
	View ll_location;
	
	@ViewById
	View home_layout;

	@ViewById
	TextView tv_areaName;
	@ViewById
	TextView tv_loc_setting;

	@ViewById
	TextView tv_user;
	@ViewById
	TextView tv_logout;

	@Override
	protected void initData() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int homeColorId;
		// Hours 7 to 12 map to 0 and 13 to 17 to 1; everything else, including 0 to 6 and 18 to
		// 23, maps to 2. Example: at 18:30 the hour is 18, which gives the night background and
		// white text.
		if (7 <= hour && hour <= 12) {
			homeColorId = 0;
		} else if (13 <= hour && hour <= 17) {
			homeColorId = 1;
		} else {
			homeColorId = 2;
		}
		home_layout.setBackgroundResource(HOUSE_BG_ID[homeColorId]);
		if(homeColorId == 2){
			tv_logout.setTextColor(COLOR_WHITE);
			tv_user.setTextColor(COLOR_WHITE);
			tv_loc_setting.setTextColor(COLOR_WHITE);
			tv_areaName.setTextColor(COLOR_WHITE);
		}
		
		tv_areaName.setText(mPrefs.siteName().get());
		String groupName = mPrefs.groupName().get();
		// A missing group adds nothing; otherwise it is wrapped in parentheses, so group "A" with
		// real name "B" shows "B(A)".
		groupName = groupName == null ? "" : "(" + groupName + ")";
		tv_user.setText(mPrefs.realName().get() + groupName);
		NotificationUtils.showStatusNotification(this);
		
		if(mPrefs.needLocate().get()){
			ClockUtils.setLocStartClock(this);
			ClockUtils.setLocEndClock(this);
		}
	}

	@Override
	protected void setListener() {

	}

	@Click(value = { R.id.tv_logout })
	void logout() {
		mPrefs.loginSucess().put(false);
		NotificationUtils.cancelStatusNotification(this);
		openActivity(LoginActivity_.class);
		finish();
	}

	@Click(value = { R.id.ll_repair, R.id.ll_owner, R.id.ll_car,
			R.id.ll_carport, R.id.ll_visit, R.id.ll_location, R.id.tv_loc_setting, R.id.tv_user })
	void buttonClicked(View view) {
		Intent intent = new Intent();
		String permission = mPrefs.permission().get();
		// Starts true, so the location-settings and user-center entries open without a permission
		// check; the other entries replace it with a substring test on the permission string.
		boolean isAuth = true;
		switch (view.getId()) {
		case R.id.ll_repair:
			intent.setClass(this, RepairListActivity_.class);
			isAuth = permission.contains("repairDisList");
			break;
		case R.id.ll_owner:
			intent.setClass(this, OwnerListActivity_.class);
			isAuth = permission.contains("queryUserList");
			break;
		case R.id.ll_car:
			intent.setClass(this, CarListActivity_.class);
			isAuth = permission.contains("queryVehicleList");
			break;
		case R.id.ll_carport:
			intent.setClass(this, ParkListActivity_.class);
			isAuth = permission.contains("queryParkList");
			break;
		case R.id.ll_visit:
			intent.setClass(this, VisitListActivity_.class);
			isAuth = permission.contains("queryVisitorList");
			break;
		case R.id.ll_location:
			intent.setClass(this, StuffLocationActivity_.class);
			isAuth = permission.contains("queryLocation");
			break;
		case R.id.tv_loc_setting:
			intent.setClass(this, LocSettingActivity_.class);
			break;
		case R.id.tv_user:
			intent.setClass(this, UserCenterActivity_.class);
			break;
		default:
			break;
		}
		// When access is denied, no screen opens and a fixed tip says the module is not permitted.
		if (isAuth) {
			startActivity(intent);
		} else {
			TipUtil.show("对不起，您没有权限访问此模块");
		}
	}

}
