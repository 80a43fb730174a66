/*
 * Declares every key and default of the app's preference store. Each method name is the stored
 * key, and its annotation gives the default; unannotated strings read as empty and the unannotated
 * int reads as 0.
 */
package com.brivivel.admin.app;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * App 配置，避免重复加载（登录、意见箱、个人中心）
 */
@SharedPref
public interface MyPrefs {

	@DefaultBoolean(false)
	boolean loginSucess();

	String deviceToken();

	String userName();

	String password();

	String telephone();

	String realName();

	String permission();

	/**
	 * -1 marks that no user id has been stored.
	 */
	@DefaultInt(-1)
	int userId();

	String siteName();

	/**
	 * Unlike userId, this defaults to 0.
	 */
	int siteId();

	String groupName();

	/**
	 * Times are kept as "HH:mm" text.
	 */
	@DefaultString("09:00")
	String locStartTime();

	@DefaultString("17:00")
	String locEndTime();

	@DefaultBoolean(false)
	boolean needLocate();

	/**
	 * Working days Monday to Friday default to on and the weekend to off.
	 */
	@DefaultBoolean(true)
	boolean MondayOn();

	@DefaultBoolean(true)
	boolean TuesdayOn();

	@DefaultBoolean(true)
	boolean WednesdayOn();

	@DefaultBoolean(true)
	boolean ThursdayOn();

	@DefaultBoolean(true)
	boolean FridayOn();

	@DefaultBoolean(false)
	boolean SaturdayOn();

	@DefaultBoolean(false)
	boolean SundayOn();

	@DefaultBoolean(true)
	boolean isFirstOpenUserCenterActivity();

	String userImg();
}
