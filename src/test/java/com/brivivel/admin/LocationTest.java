/*
 * Checks the staff map, the location-settings screen and background location reporting against the
 * stub back end. openMap sets the fields map and sw, so it must run before a test reads them.
 * alarms collects scheduled alarms by the action of their intents, and next computes the expected
 * trigger times. Both the settings save and the clock and boot broadcasts are checked through
 * alarms and next. The reporting test turns reporting on and off with LocationClockReceiver
 * broadcasts, feeds simulated GPS fixes, and reads the stored position back from the stub and the
 * map.
 */
package com.brivivel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.brivivel.admin.activity.LocSettingActivity_;
import com.brivivel.admin.activity.StuffLocationActivity_;
import com.brivivel.admin.app.Constants;
import com.brivivel.admin.app.LocationClockReceiver;
import com.brivivel.admin.app.SendLocationService_;
import com.brivivel.quanlinadmin.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/** Staff on the map, location settings, location reporting. */
public class LocationTest extends AppTestBase {

	/**
	 * Map of the most recently opened staff screen, set by openMap.
	 */
	private AMap map;
	/**
	 * The switch_loc view of that staff screen, which toggles the map type.
	 */
	private View sw;

	/** The staff map as opened from home, its markers read by name. */
	private Map<String, Marker> openMap() throws Exception {
		StuffLocationActivity_ a = start(StuffLocationActivity_.class, new Intent(app, StuffLocationActivity_.class));
		map = ((MapView) a.findViewById(R.id.map)).getMap();
		// The stub holds three staff with locations, so three markers means the query has been
		// answered.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return map.getMarkers().size() == 3;
			}
		});
		// Markers are keyed by title; two staff with the same title would leave only the last one.
		Map<String, Marker> byName = new HashMap<String, Marker>();
		for (Marker m : map.getMarkers()) {
			byName.put(m.getTitle(), m);
		}
		sw = a.findViewById(R.id.switch_loc);
		return byName;
	}

	private int icon(Marker m) {
		// The marker's icon is a custom view. Its image's source resource tells which coloured pin
		// the screen chose.
		ImageView v = (ImageView) m.getOptions().getIcon().getView().findViewById(R.id.iv_stuff_icon);
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	@Test
	public void staffMap() throws Exception {
		loggedIn();
		// Removing this staff member's group makes their info window show the bare name. A member
		// who still has a group gets it in brackets after the name.
		BackendStub.find("staff", "userId", 2).remove("groupName");
		Map<String, Marker> m = openMap();
		assertEquals(R.drawable.loc_icon_red, icon(m.get("张伟")));
		assertEquals(R.drawable.loc_icon_green, icon(m.get("李娜")));
		assertEquals(R.drawable.loc_icon_yellow, icon(m.get("王强")));
		assertEquals(30.2741, m.get("张伟").getPosition().latitude, 1e-9);
		// The stub records that the location query arrived over TLS.
		assertTrue(BackendStub.overTls("/memberLocationMng/queryLocation.do"));
		// The camera bounds are checked corner by corner against the expected south-west and
		// north-east coordinates.
		assertEquals(120.152, map.getCameraUpdate().getBounds().southwest.longitude, 1e-9);
		assertEquals(30.2718, map.getCameraUpdate().getBounds().southwest.latitude, 1e-9);
		assertEquals(120.158, map.getCameraUpdate().getBounds().northeast.longitude, 1e-9);
		assertEquals(30.276, map.getCameraUpdate().getBounds().northeast.latitude, 1e-9);

		View w = map.getInfoWindowAdapter().getInfoWindow(m.get("李娜"));
		assertEquals("李娜", text(w, R.id.stuff_name));
		assertEquals("13800000002", text(w, R.id.stuff_phone));
		assertEquals("10分钟前在这里", text(w, R.id.stuff_last_time));
		w = map.getInfoWindowAdapter().getInfoWindow(m.get("张伟"));
		assertEquals("张伟(维修组)", text(w, R.id.stuff_name));
		assertEquals("13800000001", text(w, R.id.stuff_phone));
		assertEquals("5分钟前在这里", text(w, R.id.stuff_last_time));
		final ImageView avatar = (ImageView) w.findViewById(R.id.stuff_image);
		// The avatar loads in the background. The wait ends once it is a bitmap whose pixel (1, 1)
		// has the colour the test expects.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return avatar.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(1, 1) == 0xFF1E88E5;
			}
		});

		// Each tap of the switch flips between the satellite and normal map types.
		sw.performClick();
		assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
		sw.performClick();
		assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
	}

	private LocSettingActivity_ settingsScreen() {
		return start(LocSettingActivity_.class, new Intent(app, LocSettingActivity_.class));
	}

	/** Opens the picker of the time button and sets the time in it as the user would. */
	private void pick(LocSettingActivity_ a, int button, int hour, int minute) {
		a.findViewById(button).performClick();
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime followed by the positive button delivers the time to the screen's listener,
		// as confirming the dialog would.
		d.updateTime(hour, minute);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private Map<String, ScheduledAlarm> alarms() {
		Map<String, ScheduledAlarm> byAction = new HashMap<String, ScheduledAlarm>();
		for (ScheduledAlarm al : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Alarms are keyed by the action of the PendingIntent's saved intent; a second alarm
			// with the same action replaces the first in the map.
			byAction.put(shadowOf(al.operation).getSavedIntent().getAction(), al);
		}
		return byAction;
	}

	/** The first time hour:minute after now on a day whose Calendar.DAY_OF_WEEK is neither off nor off2. */
	private long next(int hour, int minute, int off, int off2) {
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// The loop moves a day ahead while the time is not after now or falls on an excluded day.
		// For example, on a Sunday at 10:00 with 8:05 and off days Sunday and Monday, it goes from
		// Sunday (already past) to Monday (excluded) to Tuesday 8:05. DAY_OF_WEEK runs from 1 to
		// 7, so an off value of 0 excludes nothing.
		while (c.getTimeInMillis() <= now || c.get(Calendar.DAY_OF_WEEK) == off || c.get(Calendar.DAY_OF_WEEK) == off2) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return c.getTimeInMillis();
	}

	@Test
	public void settings() throws Exception {
		loggedIn();
		LocSettingActivity_ a = settingsScreen();
		assertEquals("定位设置", text(a, R.id.action_bar_title));
		// With nothing stored, reporting is off, the day and time block is hidden, and the
		// defaults are 09:00 to 17:00 with Monday selected and Saturday not.
		assertFalse(((CompoundButton) a.findViewById(R.id.switch_loc)).isChecked());
		assertEquals(View.GONE, a.findViewById(R.id.date_setting_layout).getVisibility());
		assertEquals("09:00", text(a, R.id.btn_start_time));
		assertEquals("17:00", text(a, R.id.btn_end_time));
		assertTrue(a.findViewById(R.id.btn_one).isSelected());
		assertFalse(a.findViewById(R.id.btn_six).isSelected());

		// Switching on starts the reporting service, stores needLocate, shows the day and time
		// block and toasts.
		a.findViewById(R.id.switch_loc).performClick();
		assertTrue(app.isLocationServiceRunning());
		assertEquals(SendLocationService_.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(prefs.needLocate().get());
		assertEquals(View.VISIBLE, a.findViewById(R.id.date_setting_layout).getVisibility());
		assertEquals("定位服务已开启", ShadowToast.getTextOfLatestToast());

		pick(a, R.id.btn_start_time, 8, 5);
		pick(a, R.id.btn_end_time, 18, 30);
		// Times are shown and stored with an unpadded hour and a padded minute: 8:05, not 08:05.
		assertEquals("8:05", text(a, R.id.btn_start_time));
		assertEquals("18:30", text(a, R.id.btn_end_time));
		a.findViewById(R.id.btn_one).performClick(); // Monday off
		a.findViewById(R.id.btn_six).performClick(); // Saturday on
		a.findViewById(R.id.btn_sure).performClick();
		assertEquals("8:05", prefs.locStartTime().get());
		assertEquals("18:30", prefs.locEndTime().get());
		assertFalse(prefs.MondayOn().get());
		assertTrue(prefs.TuesdayOn().get());
		assertTrue(prefs.SaturdayOn().get());
		assertFalse(prefs.SundayOn().get());
		assertTrue(a.isFinishing());
		Map<String, ScheduledAlarm> al = alarms();
		// Sunday is off by default and Monday was just switched off, so both alarms skip those two
		// days.
		assertEquals(next(8, 5, Calendar.SUNDAY, Calendar.MONDAY), al.get(Constants.ACTION_START_LOCATION).getTriggerAtMs());
		assertEquals(next(18, 30, Calendar.SUNDAY, Calendar.MONDAY), al.get(Constants.ACTION_END_LOCATION).getTriggerAtMs());
		// The end alarm repeats once a day.
		assertEquals(AlarmManager.INTERVAL_DAY, al.get(Constants.ACTION_END_LOCATION).getIntervalMs());
	}

	@Test
	public void settingsStoredOnEndBeforeStartAndOff() throws Exception {
		loggedIn();
		// Stored preferences set the screen's initial state: the switch checked, the block
		// visible, 8:30 on the start button and Sunday selected.
		prefs.edit().needLocate().put(true).locStartTime().put("8:30").SundayOn().put(true).apply();
		LocSettingActivity_ a = settingsScreen();
		assertTrue(((CompoundButton) a.findViewById(R.id.switch_loc)).isChecked());
		assertEquals(View.VISIBLE, a.findViewById(R.id.date_setting_layout).getVisibility());
		assertEquals("8:30", text(a, R.id.btn_start_time));
		assertTrue(a.findViewById(R.id.btn_seven).isSelected());

		// The end time equals the start time, which is refused. The end must be strictly later.
		pick(a, R.id.btn_end_time, 8, 30);
		a.findViewById(R.id.btn_seven).performClick();
		a.findViewById(R.id.btn_sure).performClick();
		assertEquals("关闭时间应该大于开启时间!", ShadowToast.getTextOfLatestToast());
		// On refusal nothing is saved: the end time keeps its default, Sunday stays on despite
		// being toggled, no alarms are set and the screen stays open.
		assertEquals("17:00", prefs.locEndTime().get());
		assertTrue(prefs.SundayOn().get());
		assertTrue(alarms().isEmpty());
		assertFalse(a.isFinishing());

		// Switching off stops the service, clears needLocate and hides the block.
		a.findViewById(R.id.switch_loc).performClick();
		assertFalse(app.isLocationServiceRunning());
		assertEquals(SendLocationService_.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(prefs.needLocate().get());
		assertEquals(View.GONE, a.findViewById(R.id.date_setting_layout).getVisibility());
		assertEquals("定位服务已关闭", ShadowToast.getTextOfLatestToast());
	}

	private String status() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The reporting notification is posted under the id R.string.app_name; its content text
		// carries the service state.
		return shadowOf(shadowOf(nm).getNotification(R.string.app_name)).getContentText().toString();
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		// Idling the main looper lets the receiver run before the caller asserts on its effects.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private void fix(double latitude, double longitude) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(latitude);
		loc.setLongitude(longitude);
		// The fix is stamped with the current time.
		loc.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
	}

	@Test
	public void reporting() throws Exception {
		// A boot broadcast with no user logged in schedules nothing.
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertTrue(alarms().isEmpty()); // nobody logged in

		loggedIn();
		// every day but tomorrow, starting at this minute (so not again today)
		Calendar now = Calendar.getInstance();
		BooleanPrefField[] days = { prefs.SundayOn(), prefs.MondayOn(), prefs.TuesdayOn(), prefs.WednesdayOn(),
				prefs.ThursdayOn(), prefs.FridayOn(), prefs.SaturdayOn() };
		for (BooleanPrefField d : days) {
			d.put(true);
		}
		// The days array starts at Sunday, while DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7.
		// DAY_OF_WEEK % 7 is therefore tomorrow's index: Tuesday (3) gives index 3, Wednesday, and
		// Saturday (7) gives 0, Sunday.
		days[now.get(Calendar.DAY_OF_WEEK) % 7].put(false);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		// The start time is the current minute, unpadded (for example "9:5"). Because seconds are
		// zeroed in next, that time is never after now, so today is skipped as well.
		prefs.locStartTime().put(hour + ":" + minute);
		broadcast(new Intent(app, LocationClockReceiver.class).setAction(Constants.ACTION_START_LOCATION));
		assertTrue(app.isLocationServiceRunning());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SendLocationService_.class.getName(), started.getComponent().getClassName());
		assertEquals("定位服务已开启", status());
		Map<String, ScheduledAlarm> al = alarms();
		// A start broadcast reschedules only the start alarm, so the map holds exactly one entry.
		assertEquals(1, al.size());
		// (DAY_OF_WEEK % 7) + 1 is tomorrow's DAY_OF_WEEK value, and 0 excludes nothing else. The
		// next start is therefore the day after tomorrow at this minute.
		assertEquals(next(hour, minute, (now.get(Calendar.DAY_OF_WEEK) % 7) + 1, 0), al.get(Constants.ACTION_START_LOCATION).getTriggerAtMs());

		// The service is created from the intent the receiver started, so it is running and
		// listening before the fix arrives.
		Robolectric.buildService(SendLocationService_.class, started).create();
		fix(30.28, 120.16);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The upload is asynchronous, so the wait ends once the stub's stored latitude for
				// staff 1 matches the fix.
				return BackendStub.find("staff", "userId", 1).getJSONObject("location").getDoubleValue("latitude") == 30.28;
			}
		});
		Marker self = openMap().get("张伟");
		assertEquals(30.28, self.getPosition().latitude, 1e-9);
		assertEquals(120.16, self.getPosition().longitude, 1e-9);
		// A position reported just now shows the "just now" text instead of a minutes-ago text.
		assertEquals("刚刚在这里", text(map.getInfoWindowAdapter().getInfoWindow(self), R.id.stuff_last_time));

		broadcast(new Intent(app, LocationClockReceiver.class).setAction(Constants.ACTION_END_LOCATION));
		assertFalse(app.isLocationServiceRunning());
		assertEquals(SendLocationService_.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("定位服务已关闭", status());
		fix(31.0, 121.0); // not sent while stopped
		// The pause gives any upload of the second fix time to arrive before the stored latitude
		// is checked.
		settle(500);
		assertEquals(30.28, BackendStub.find("staff", "userId", 1).getJSONObject("location").getDoubleValue("latitude"), 1e-9);

		// After a boot, both alarms are scheduled from the stored settings. The end alarm uses the
		// default 17:00 and also skips tomorrow.
		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		al = alarms();
		assertEquals(next(17, 0, (now.get(Calendar.DAY_OF_WEEK) % 7) + 1, 0), al.get(Constants.ACTION_END_LOCATION).getTriggerAtMs());
		assertTrue(al.containsKey(Constants.ACTION_START_LOCATION));
	}
}
