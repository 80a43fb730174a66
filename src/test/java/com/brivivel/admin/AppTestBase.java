package com.brivivel.admin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brivivel.admin.app.MyApplication;
import com.brivivel.admin.app.MyApplication_;
import com.brivivel.admin.app.MyPrefs_;
import com.brivivel.linquan.common.utils.MD5Util;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/**
 * Shared set-up of the app's tests: the back-end stand-in started with its data as loaded, the app's one preferences
 * object, and waiting for network answers and background work on Robolectric's paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected MyApplication app;
	protected MyPrefs_ prefs;

	@Before
	public void setUpApp() {
		BackendStub.start();
		BackendStub.reset();
		app = MyApplication_.getInstance();
		prefs = app.getMyPrefs();
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** True once the latest toast shows the text. */
	protected static Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** A field of the back-end stand-in that it keeps to itself, made readable. */
	protected static Field field(String name) throws Exception {
		Field f = BackendStub.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Lets network answers that may still come in arrive, for the given time. */
	protected void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The state a successful login of member 1 (zhangwei / 123456 in stubs/server-data.json) leaves. */
	protected void loggedIn() {
		prefs.edit().userId().put(1).userName().put("zhangwei").password().put(MD5Util.encode("123456"))
				.realName().put("张伟").groupName().put("维修组").telephone().put("13800000001").siteId().put(1)
				.siteName().put("阳光花园").userImg().put("http://images.server.example/avatar-1")
				.permission().put("repairDisList,queryUserList,queryVehicleList,queryParkList,queryVisitorList,queryLocation")
				.loginSucess().put(true).apply();
	}

	/** From now on the back-end answers every .do call with an error (HTTP 500): its staff records are gone. */
	protected void serverFails() {
		BackendStub.data().remove("staff");
	}

	/** Starts the screen as the app starts it and brings it to the resumed state. */
	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next activity that the given one started, or null. */
	protected Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
