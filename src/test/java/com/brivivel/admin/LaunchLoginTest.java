/*
 * Drives the launch, login, password-reset, home and password-change screens end to end against
 * BackendStub. Each test starts with the data freshly reset by AppTestBase. Tests type into
 * CustomEditTextView fields and click views directly. They then wait on the main looper for
 * toasts, button labels or finishing screens. Finally they check both the app's preferences and
 * the staff records held by BackendStub.
 */
package com.brivivel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.admin.activity.ForgetPwdActivity_;
import com.brivivel.admin.activity.LocSettingActivity_;
import com.brivivel.admin.activity.LoginActivity_;
import com.brivivel.admin.activity.MainActivity_;
import com.brivivel.admin.activity.ModifyPasswordActivity_;
import com.brivivel.admin.activity.OwnerListActivity_;
import com.brivivel.admin.activity.SplashActivity_;
import com.brivivel.admin.activity.StuffLocationActivity_;
import com.brivivel.admin.activity.UserCenterActivity_;
import com.brivivel.linquan.common.utils.MD5Util;
import com.brivivel.linquan.view.custom.CustomEditTextView;
import com.brivivel.quanlinadmin.R;
import com.umeng.message.UmengRegistrar;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/** Launch, log in, reset a forgotten password, home, change password. */
public class LaunchLoginTest extends AppTestBase {

	/**
	 * Toast for an account that is refused the mobile login right. loginRefusals waits for it.
	 */
	static final String NO_LOGIN_RIGHT = "对不起，您没有移动端登录的权限";

	/**
	 * With empty preferences, the splash opens login and saves the push registration id as the
	 * device token. With a logged-in state, it logs in silently and the back end records that
	 * token over TLS. A password hash changed on the back end sends it back to login.
	 */
	@Test
	public void launchOpensLoginOrSilentlyLogsIn() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity_.class.getName(), afterSplash(launch));
		assertEquals(UmengRegistrar.getRegistrationId(app), prefs.deviceToken().get());

		loggedIn();
		assertEquals(MainActivity_.class.getName(), afterSplash(launch));
		assertEquals(prefs.deviceToken().get(), staff(1).getString("deviceToken"));
		assertTrue(BackendStub.overTls("/oaLogin/login.do"));

		staff(1).put("password", MD5Util.encode("999999")); // changed elsewhere: the stored hash is refused
		assertEquals(LoginActivity_.class.getName(), afterSplash(launch));
	}

	/**
	 * Only the password is typed, because the account is prefilled from the saved user name. Every
	 * detail stored afterwards comes from the back end's record for member 2.
	 */
	@Test
	public void loginStoresUserInfoAndOpensHome() throws Exception {
		prefs.edit().userName().put("lina").apply();
		LoginActivity_ login = start(LoginActivity_.class, new Intent(app, LoginActivity_.class));
		assertEquals("lina", ((CustomEditTextView) login.findViewById(R.id.et_log_username)).getText());
		type(login, R.id.et_log_pwd, "234567");
		assertHome(login);
		assertEquals(2, prefs.userId().get().intValue());
		assertEquals("李娜", prefs.realName().get());
		assertEquals("客服组", prefs.groupName().get());
		assertEquals("13800000002", prefs.telephone().get());
		assertEquals("阳光花园", prefs.siteName().get());
		assertEquals(1, prefs.siteId().get().intValue());
		assertEquals("queryUserList,queryVisitorList,queryLocation", prefs.permission().get());
		assertEquals("http://images.server.example/avatar-2", prefs.userImg().get());
		assertEquals(MD5Util.encode("234567"), prefs.password().get());
		assertTrue(prefs.loginSucess().get());
		// Both the login call and the user-info call must have used TLS.
		assertTrue(BackendStub.overTls("/oaLogin/login.do") && BackendStub.overTls("/oaUserCenter/queryUserInfo.do"));
	}

	/**
	 * Empty fields are refused locally with a toast. A wrong account or password shows its reason
	 * on the login button. An account without the mobile right gets a toast and stays on login,
	 * with nothing saved and no next screen.
	 */
	@Test
	public void loginRefusals() throws Exception {
		final LoginActivity_ login = start(LoginActivity_.class, new Intent(app, LoginActivity_.class));
		final TextView button = (TextView) login.findViewById(R.id.btn_log);
		click(login, R.id.btn_log);
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_log_username, "lina");
		click(login, R.id.btn_log);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Gives any request time to start before the label is checked.
		settle(300);
		assertEquals("登录", button.getText().toString()); // no call made

		type(login, R.id.et_log_username, "nobody");
		type(login, R.id.et_log_pwd, "234567");
		click(login, R.id.btn_log);
		// The refusal reason replaces the login button's label, so the test waits on that text.
		waitFor(textIs(button, "账号不存在"));
		type(login, R.id.et_log_username, "lina");
		type(login, R.id.et_log_pwd, "111111");
		click(login, R.id.btn_log);
		waitFor(textIs(button, "密码错误"));
		type(login, R.id.et_log_username, "zhaomin");
		type(login, R.id.et_log_pwd, "456789");
		click(login, R.id.btn_log);
		waitFor(toastIs(NO_LOGIN_RIGHT));
		assertFalse(prefs.loginSucess().get());
		assertFalse(login.isFinishing());
		assertNull(nextStarted(login));
	}

	/**
	 * Requests an SMS code and is refused a second code while the first is valid. It then fills
	 * the code from an incoming SMS, resets the password, and logs in using the phone number as
	 * the account.
	 */
	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		final String phone = "13800000002";
		ForgetPwdActivity_ first = start(ForgetPwdActivity_.class, new Intent(app, ForgetPwdActivity_.class));
		assertEquals("重置密码", text(first, R.id.action_bar_title));
		click(first, R.id.btn_get_checkcode);
		assertEquals("请填写您的手机号码", ShadowToast.getTextOfLatestToast());
		final TextView get = (TextView) first.findViewById(R.id.btn_get_checkcode);
		type(first, R.id.et_phone, "13900000009"); // no member has it: refused, and the button can be pressed again
		click(first, R.id.btn_get_checkcode);
		// This label is ProcessButton's default error text.
		waitFor(textIs(get, "出错了,请重试"));
		type(first, R.id.et_phone, phone);
		click(first, R.id.btn_get_checkcode);
		// Waits until the accepted request leaves the button disabled.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !get.isEnabled();
			}
		});
		assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
		String code = BackendStub.lastCode(phone);
		assertNotNull(code);

		// back on the screen later: asking again is refused while the code is valid
		final ForgetPwdActivity_ again = start(ForgetPwdActivity_.class, new Intent(app, ForgetPwdActivity_.class));
		type(again, R.id.et_phone, phone);
		click(again, R.id.btn_get_checkcode);
		waitFor(toastIs("验证码已发送,请注意查收"));
		// The refused request must not issue a new code.
		assertEquals(code, BackendStub.lastCode(phone));

		EditText codeBox = (EditText) again.findViewById(R.id.et_checkcode);
		sms("【其他】您的验证码123456，5分钟内有效");
		// An SMS carrying another sender's bracketed signature leaves the code box empty.
		assertEquals("", codeBox.getText().toString());
		sms("【i圈邻】您的验证码" + code + "，5分钟内有效");
		// With the app's signature, the code is copied into the code box.
		assertEquals(code, codeBox.getText().toString());

		type(again, R.id.et_pwd, "abc123");
		type(again, R.id.et_pwd2, "abc124");
		click(again, R.id.btn_reset);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		// After a mismatch, the back end must still hold the old hash.
		settle(300);
		assertEquals(MD5Util.encode("234567"), staff(2).getString("password"));
		type(again, R.id.et_pwd2, "abc123");
		click(again, R.id.btn_reset);
		waitFor(finishing(again));
		assertEquals(MD5Util.encode("abc123"), staff(2).getString("password"));
		assertTrue(BackendStub.overTls("/oaUserCenter/forgetUserPwd.do"));

		LoginActivity_ login = start(LoginActivity_.class, new Intent(app, LoginActivity_.class));
		type(login, R.id.et_log_username, phone);
		type(login, R.id.et_log_pwd, "abc123");
		assertHome(login);
	}

	/**
	 * Uses a permission list that lacks the repair and vehicle modules. Checks the header, the
	 * time-based background and the location-off notification. Blocked modules must open nothing,
	 * permitted ones must open their screens, and logout must clear the state.
	 */
	@Test
	public void homeShowsTheUserAndOpensOnlyPermittedModules() throws Exception {
		loggedIn();
		prefs.edit().permission().put("queryUserList,queryVisitorList,queryLocation").apply();
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		MainActivity_ home = start(MainActivity_.class, new Intent(app, MainActivity_.class));
		assertEquals("阳光花园", text(home, R.id.tv_areaName));
		assertEquals("张伟(维修组)", text(home, R.id.tv_user));
		// Day background for hours 7 to 12, dusk for 13 to 17, night otherwise. Only night pairs
		// with white user text. The hour is read before the screen starts.
		int bg = hour >= 7 && hour <= 12 ? R.drawable.house_bg_day : hour >= 13 && hour <= 17 ? R.drawable.house_bg_dusk
				: R.drawable.house_bg_night;
		assertEquals(bg, shadowOf(home.findViewById(R.id.home_layout).getBackground()).getCreatedFromResId());
		assertEquals(bg == R.drawable.house_bg_night, ((TextView) home.findViewById(R.id.tv_user)).getCurrentTextColor() == 0xffffffff);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by the id R.string.app_name.
		Notification n = shadowOf(nm).getNotification(R.string.app_name);
		assertEquals("定位服务已关闭", n.extras.getString(Notification.EXTRA_TEXT));

		click(home, R.id.ll_repair);
		assertEquals("对不起，您没有权限访问此模块", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(home));
		// Vehicle access is refused too, but only the missing next screen is checked.
		click(home, R.id.ll_car);
		assertNull(nextStarted(home));
		assertOpens(home, R.id.ll_owner, OwnerListActivity_.class);
		assertOpens(home, R.id.ll_location, StuffLocationActivity_.class);
		assertOpens(home, R.id.tv_loc_setting, LocSettingActivity_.class);
		assertOpens(home, R.id.tv_user, UserCenterActivity_.class);

		assertOpens(home, R.id.tv_logout, LoginActivity_.class);
		assertTrue(home.isFinishing());
		// Logout must also cancel the notification and clear the login flag.
		assertNull(shadowOf(nm).getNotification(R.string.app_name));
		assertFalse(prefs.loginSucess().get());
	}

	/**
	 * The wrong old password and the mismatch are both refused on click, since their toasts are
	 * read without waiting, and the back end keeps the old hash. A valid change updates both the
	 * back end and the preferences. The login screen then accepts the new password with the
	 * prefilled account.
	 */
	@Test
	public void passwordChangeNeedsTheOldOne() throws Exception {
		loggedIn();
		ModifyPasswordActivity_ modify = start(ModifyPasswordActivity_.class, new Intent(app, ModifyPasswordActivity_.class));
		assertEquals("修改密码", text(modify, R.id.action_bar_title));
		type(modify, R.id.et_old_pwd, "111111");
		type(modify, R.id.et_new_pwd, "654321");
		type(modify, R.id.et_new_pwd2, "654320");
		click(modify, R.id.btn_submit);
		assertEquals("原密码输入不正确", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.et_old_pwd, "123456");
		click(modify, R.id.btn_submit);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		settle(300);
		assertEquals(MD5Util.encode("123456"), staff(1).getString("password"));

		type(modify, R.id.et_new_pwd2, "654321");
		click(modify, R.id.btn_submit);
		waitFor(finishing(modify));
		assertEquals(MD5Util.encode("654321"), staff(1).getString("password"));
		assertEquals(MD5Util.encode("654321"), prefs.password().get());
		assertTrue(BackendStub.overTls("/oaUserCenter/changeUserPwd.do"));

		LoginActivity_ login = start(LoginActivity_.class, new Intent(app, LoginActivity_.class));
		type(login, R.id.et_log_pwd, "654321");
		assertHome(login);
	}

	/** Starts the launcher screen; returns the class of the screen it opens after the 2 s, checking it waited. */
	private String afterSplash(Intent launch) throws Exception {
		long start = System.currentTimeMillis();
		final Activity splash = start(SplashActivity_.class, launch);
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				if (next[0] == null) {
					// getNextStartedActivity removes the intent it returns, so the intent is kept
					// once found.
					next[0] = nextStarted(splash);
				}
				// the splash's background thread starts the next screen, then finishes
				return next[0] != null && splash.isFinishing();
			}
		});
		assertTrue(System.currentTimeMillis() - start >= 2000);
		return next[0].getComponent().getClassName();
	}

	/**
	 * Clicks with whatever the fields hold, so callers type first.
	 */
	private void assertHome(LoginActivity_ login) throws Exception {
		click(login, R.id.btn_log);
		waitFor(finishing(login));
		assertEquals(MainActivity_.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	/**
	 * Each call consumes one started intent, so the check sees only what this click started.
	 */
	private void assertOpens(Activity a, int id, Class<?> screen) {
		click(a, id);
		assertEquals(screen.getName(), nextStarted(a).getComponent().getClassName());
	}

	/** Delivers an SMS as the phone does: a GSM SMS-DELIVER PDU with a UCS2 body. */
	private void sms(String body) throws Exception {
		// Two bytes per character for these texts, so a 20-character body is 40 bytes.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// A fixed header whose last byte is the body length. The cast keeps only 8 bits, so bodies
		// must stay under 256 bytes.
		pdu.write(new byte[] { 0x00, 0x04, 0x04, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x08,
				0x52, 0x10, 0x21, 0x01, 0x00, 0x00, 0x23, (byte) text.length });
		pdu.write(text);
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// Receivers read the raw PDU list under "pdus", the way the platform's SMS broadcast
		// carries it.
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		app.sendBroadcast(intent);
		// Gives receivers time to run before the caller checks the code box.
		settle(50);
	}

	/**
	 * Looks up the back end's staff record with the given userId.
	 */
	private com.alibaba.fastjson.JSONObject staff(int id) {
		return BackendStub.find("staff", "userId", id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the inner EditText of a CustomEditTextView, so any other view type fails the cast.
	 */
	private static void type(Activity a, int id, String s) {
		((CustomEditTextView) a.findViewById(id)).getEditText().setText(s);
	}

	/**
	 * On a ProcessButton, this goes through its performClick, which ignores the click while
	 * loading.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static Callable<Boolean> finishing(final Activity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		};
	}

	/**
	 * Reads the view's label afresh each time waitFor polls.
	 */
	private static Callable<Boolean> textIs(final TextView v, final String s) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return s.equals(v.getText().toString());
			}
		};
	}
}
