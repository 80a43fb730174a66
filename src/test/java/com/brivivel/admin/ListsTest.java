/*
 * Drives the owner, car, parking-space and visitor list screens under Robolectric against the stub
 * back end, checking row texts, filters, paging, search, call intents and the detail screens. Each
 * screen action that reloads data is followed by loaded, which waits until the pull-to-refresh
 * list has an adapter and is no longer refreshing. Without that wait, counts and rows would be
 * read from the previous answer. The private helpers at the bottom turn views into strings that
 * can be compared in one assertion: texts joins view texts with spaces, and rows joins whole rows
 * with " / ". row scrolls a position into view before reading it, and in the pull-to-refresh lists
 * position 0 is the header, so data rows start at 1.
 */
package com.brivivel.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivivel.admin.activity.CarInfoActivity_;
import com.brivivel.admin.activity.CarListActivity_;
import com.brivivel.admin.activity.OwnerListActivity_;
import com.brivivel.admin.activity.ParkInfoActivity_;
import com.brivivel.admin.activity.ParkListActivity_;
import com.brivivel.admin.activity.VisitListActivity_;
import com.brivivel.linquan.view.custom.CustomSearchLayout;
import com.brivivel.quanlinadmin.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/** Owners, cars, parking spaces, visitors: the list screens and their details. */
public class ListsTest extends AppTestBase {

	/**
	 * Toast a screen shows instead of starting a call when the phone number is blank. Wherever it
	 * is asserted, nextStarted is also expected to return null.
	 */
	static final String BAD_PHONE = "电话号码错误，请核查后再拨";

	@Test
	public void ownersByBuildingAndHouseAndCall() throws Exception {
		loggedIn();
		OwnerListActivity_ a = start(OwnerListActivity_.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		ListView l = loaded(list);
		assertEquals(12, l.getAdapter().getCount());
		assertEquals("陈明 1栋101 13957100101", texts(row(l, 1), R.id.tv_name, R.id.tv_addr, R.id.tv_phone));
		// With no building chosen yet, tapping the house selector only toasts and opens no list.
		a.findViewById(R.id.tv_house).performClick();
		assertEquals("请先选择楼栋", ShadowToast.getTextOfLatestToast());

		// Opening the building selector triggers a load, so waitCount polls until the expected
		// number of entries is there. The 4 entries are the "all buildings" entry at position 0
		// and three buildings.
		a.findViewById(R.id.tv_building).performClick();
		ListView b = (ListView) a.findViewById(R.id.lv_building);
		ListView h = (ListView) a.findViewById(R.id.lv_house);
		waitCount(b, 4);
		assertEquals("所有楼栋 / 1栋 / 2栋 / 3栋", rows(b, 0, 4, R.id.text));
		// Picking a real building makes the house list load for it. Its 6 entries are the "all
		// houses" entry and five houses.
		pick(b, 1);
		waitCount(h, 6);
		assertEquals("所有房屋 / 101 / 102 / 201 / 202 / 301", rows(h, 0, 6, R.id.text));
		// Picking the last house reloads the owner list filtered to that house, and both selector
		// labels show the choice.
		pick(h, 5);
		loaded(list);
		assertEquals("1栋 301", texts(a.getWindow().getDecorView(), R.id.tv_building, R.id.tv_house));
		assertEquals(3, l.getAdapter().getCount());
		assertEquals("周婷 1栋301 13957100301", texts(row(l, 1), R.id.tv_name, R.id.tv_addr, R.id.tv_phone));
		// the house list again, a house further up
		a.findViewById(R.id.tv_house).performClick();
		pick(h, 1);
		loaded(list);
		assertEquals("陈明 1栋101 13957100101", texts(row(l, 1), R.id.tv_name, R.id.tv_addr, R.id.tv_phone));

		// another building with fewer houses, then one of its houses
		a.findViewById(R.id.tv_building).performClick();
		// Picking the third building loads its 5-entry house list and resets the house label to
		// "all houses", even though a house was picked before.
		pick(b, 3);
		waitCount(h, 5);
		assertEquals("3栋 所有房屋", texts(a.getWindow().getDecorView(), R.id.tv_building, R.id.tv_house));
		// The refreshing state is set before the listener is called, so loaded cannot return on
		// the old adapter while the reload is still running.
		list.setRefreshing(true);
		a.onPullDownToRefresh(list);
		loaded(list);
		assertEquals(7, l.getAdapter().getCount()); // the whole building, not the house picked in the last one
		pick(h, 4);
		loaded(list);
		assertEquals(4, l.getAdapter().getCount());
		// The call button of a row with a phone number starts ACTION_CALL with a tel: URI of that
		// number.
		row(l, 1).findViewById(R.id.btn_call).performClick();
		Intent call = nextStarted(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13957300202", call.getDataString());
		// The phone TextView is empty, so texts still appends the separating space and the
		// expected string ends in a blank.
		assertEquals("何伟 3栋202 ", texts(row(l, 2), R.id.tv_name, R.id.tv_addr, R.id.tv_phone));
		row(l, 2).findViewById(R.id.btn_call).performClick();
		assertNull(nextStarted(a));
		assertEquals(BAD_PHONE, ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.tv_building).performClick();
		// Position 0 of the building list is "all buildings". Picking it clears both filters and
		// restores the full count of 12.
		pick(b, 0);
		loaded(list);
		assertEquals(12, l.getAdapter().getCount());
		assertEquals("所有楼栋 所有房屋", texts(a.getWindow().getDecorView(), R.id.tv_building, R.id.tv_house));
	}

	@Test
	public void ownerSearchByPhoneHoldsOnItsNextPage() throws Exception {
		loggedIn();
		OwnerListActivity_ a = start(OwnerListActivity_.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		ListView l = loaded(list);
		// The search field's hint shows that the owner screen searches by phone number.
		assertEquals("电话号码", ((CustomSearchLayout) a.findViewById(R.id.searchView)).getEditText().getHint().toString());
		// Pulling up appends the next page, taking the count from 12 to 16.
		pullUp(list, a);
		assertEquals(16, l.getAdapter().getCount());
		assertEquals("何伟", texts(row(l, 14), R.id.tv_name));
		search(a, "1395710");
		assertEquals(7, l.getAdapter().getCount());
		// A pull-up during a search asks for the next page of the same search. The count stays at
		// 7, so no unfiltered owners are appended.
		pullUp(list, a);
		assertEquals(7, l.getAdapter().getCount());
		assertEquals("周婷 13957100301", texts(row(l, 5), R.id.tv_name, R.id.tv_phone));
	}

	@Test
	public void carsListDetailAndCall() throws Exception {
		loggedIn();
		CarListActivity_ a = start(CarListActivity_.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		ListView l = loaded(list);
		assertEquals(12, l.getAdapter().getCount());
		// Column order used for every car row: plate, owner name, owner phone, parking space.
		int[] cols = { R.id.car_number, R.id.car_user_name, R.id.car_user_phone, R.id.car_user_addr };
		assertEquals("浙A12345 陈明 13957100101 A-001", texts(row(l, 1), cols));
		// A car with no parking space shows the unbound-space text in the space column.
		assertEquals("浙A01234 郭强 13957300201 未绑定车位", texts(row(l, 10), cols));
		pullUp(list, a);
		assertEquals(14, l.getAdapter().getCount());

		// detail taps the row, checks which screen the intent targets, starts it, and waits until
		// its owner type is filled.
		CarInfoActivity_ d = detail(CarInfoActivity_.class, a, l, 1);
		assertEquals(1, d.getIntent().getIntExtra("vehicleId", 0));
		assertEquals("陈明 13957100101 产权用户 浙A12345 轿车 小型车牌照 是 大众 帕萨特 黑色 常停地下车库 A-001",
				texts(d.getWindow().getDecorView(), R.id.owner_name, R.id.owner_phone, R.id.owner_type, R.id.car_number, R.id.car_type,
						R.id.car_card_type, R.id.is_car, R.id.car_brand, R.id.car_brand_type, R.id.car_color, R.id.car_detail,
						R.id.car_part_number));
		d.findViewById(R.id.owner_phone_call).performClick();
		assertEquals("tel:13957100101", nextStarted(d).getDataString());
		// Opens the car detail again with the back end failing; failedDetail checks the failure
		// toast and the hidden mask.
		failedDetail(CarInfoActivity_.class, "vehicleId");
	}

	@Test
	public void carSearchFieldsUnknownsAndBlankPhone() throws Exception {
		loggedIn();
		CarListActivity_ a = start(CarListActivity_.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		ListView l = loaded(list);
		// Each pair is a search term and the expected plates. The terms match on plate prefix,
		// owner name, phone prefix and space-number prefix.
		String[][] searches = { { "浙B", "浙B56789" }, { "刘芳", "浙A23456" }, { "1395730", "浙A89012 / 沪C90123 / 浙A01234 / 浙A11223" },
				{ "B-00", "浙A78901 / 浙A89012 / 沪C90123" } };
		for (String[] s : searches) {
			search(a, s[0]);
			// The term is the assertion message, so a failure names the search. Positions run from
			// 1 to count - 2, leaving out position 0 and the last position.
			assertEquals(s[0], s[1], rows(l, 1, l.getAdapter().getCount() - 1, R.id.car_number));
		}

		// This car has no owner type, model, brand or space, so the detail shows the placeholder
		// text for each missing field and "否" for is_car.
		search(a, "浙A01234");
		CarInfoActivity_ d = detail(CarInfoActivity_.class, a, l, 1);
		assertEquals("未知 未知 未知 否 未知 未知 未知 未绑定车位 未知 未知",
				texts(d.getWindow().getDecorView(), R.id.owner_type, R.id.car_type, R.id.car_card_type, R.id.is_car, R.id.car_brand,
						R.id.car_brand_type, R.id.car_color, R.id.car_part_number, R.id.start_time, R.id.end_time));

		search(a, "何伟");
		// This owner has no phone, so the row's call button only toasts.
		row(l, 1).findViewById(R.id.car_btn_call).performClick();
		assertNull(nextStarted(a));
		assertEquals(BAD_PHONE, ShadowToast.getTextOfLatestToast());
		d = detail(CarInfoActivity_.class, a, l, 1);
		assertEquals("客车 宇通 未知", texts(d.getWindow().getDecorView(), R.id.car_type, R.id.car_brand, R.id.car_brand_type));
		// The toast is reset so the next assertion can only pass if the detail screen itself shows
		// the bad-phone toast, not the list's earlier one.
		ShadowToast.reset();
		d.findViewById(R.id.owner_phone_call).performClick();
		assertNull(nextStarted(d));
		assertEquals(BAD_PHONE, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void parksListDetailAndEmptySpace() throws Exception {
		loggedIn();
		ParkListActivity_ a = start(ParkListActivity_.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		ListView l = loaded(list);
		assertEquals(12, l.getAdapter().getCount());
		assertEquals("A-001 地下一层A区", texts(row(l, 1), R.id.part_number, R.id.part_addr));
		pullUp(list, a);
		assertEquals(14, l.getAdapter().getCount());
		assertEquals("B-006", texts(row(l, 12), R.id.part_number));
		// Searching by a space-number prefix narrows the park list to 8 adapter entries.
		search(a, "B-00");
		assertEquals(8, l.getAdapter().getCount());

		// The park list also searches by plate number.
		search(a, "浙A12345");
		assertEquals(3, l.getAdapter().getCount());
		ParkInfoActivity_ d = detail(ParkInfoActivity_.class, a, l, 1);
		int[] ids = { R.id.car_part_number, R.id.park_type, R.id.park_charge, R.id.park_detail, R.id.owner_name, R.id.owner_type, R.id.is_car,
				R.id.car_type, R.id.car_brand };
		assertEquals("A-001 固定车位 收费 靠近电梯口 陈明 产权用户 是 轿车 大众", texts(d.getWindow().getDecorView(), ids));
		d.findViewById(R.id.owner_phone_call).performClick();
		assertEquals("tel:13957100101", nextStarted(d).getDataString());

		// B-005 is a free temporary space with no owner. Its detail shows placeholders for the
		// owner and car fields, and its call button only toasts.
		search(a, "B-005");
		d = detail(ParkInfoActivity_.class, a, l, 1);
		assertEquals("B-005 临时车位 免费 访客临时停车 未知 未知 否 未知 未知", texts(d.getWindow().getDecorView(), ids));
		d.findViewById(R.id.owner_phone_call).performClick();
		assertNull(nextStarted(d));
		assertEquals(BAD_PHONE, ShadowToast.getTextOfLatestToast());
		failedDetail(ParkInfoActivity_.class, "parkId");
	}

	/** A detail screen opened while the back-end fails tells so and hides its loading view. */
	private void failedDetail(Class<? extends Activity> type, String id) throws Exception {
		// The failure is switched on before the screen starts, so the very first detail request
		// fails.
		serverFails();
		Activity d = start(type, new Intent(app, type).putExtra(id, 1));
		waitFor(toastIs("网络请求失败，请检查网络后重试"));
		// The loading mask must be hidden even though no data arrived.
		assertEquals(View.GONE, d.findViewById(R.id.mask_layout).getVisibility());
	}

	@Test
	public void visitorsLetInAndSeeOut() throws Exception {
		loggedIn();
		VisitListActivity_ a = start(VisitListActivity_.class, new Intent());
		ListView l = loaded((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list));
		assertEquals(12, l.getAdapter().getCount());
		// Status text and colour go together: green for arrived but not left, yellow for left, red
		// for not yet arrived.
		assertState(row(l, 5), "已来访未离开", Color.GREEN);
		assertTrue(texts(row(l, 5), R.id.visitor_start_time).endsWith("进入"));
		assertState(row(l, 9), "已离开", Color.YELLOW);
		assertState(row(l, 1), "未来访", Color.RED);
		assertEquals("蒋帆 男 1栋101 是 探亲 15000000001", texts(row(l, 1), R.id.visitor_name, R.id.visitor_gender, R.id.visitor_addr,
				R.id.visitor_has_car, R.id.visitor_goal, R.id.visitor_phone));
		// A visitor who has not arrived has no entry time, so that view is hidden rather than
		// empty.
		assertEquals(View.GONE, row(l, 1).findViewById(R.id.visitor_start_time).getVisibility());

		// The entry button updates the back end and then the row, so waitText polls the status
		// until the change shows.
		row(l, 1).findViewById(R.id.visitor_btn_entry).performClick();
		waitText(l, 1, "已来访未离开");
		assertState(row(l, 1), "已来访未离开", Color.GREEN);
		// The entry time is shown as yyyy-MM-dd HH:mm directly followed by the entry suffix, for
		// example "2024-05-01 09:30进入".
		assertTrue(texts(row(l, 1), R.id.visitor_start_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d进入"));
		assertEquals(View.GONE, row(l, 1).findViewById(R.id.visitor_btn_entry).getVisibility());
		// The stub's record confirms the change was stored: status 2 with a start time after
		// entry, and status 3 with an end time after leaving.
		JSONObject v = BackendStub.find("visitors", "visitorId", 1);
		assertEquals(2, v.getIntValue("visitorStatus"));
		assertNotNull(v.get("startTime"));

		row(l, 1).findViewById(R.id.visitor_btn_leave).performClick();
		waitText(l, 1, "已离开");
		assertState(row(l, 1), "已离开", Color.YELLOW);
		assertTrue(texts(row(l, 1), R.id.visitor_end_time).endsWith("离开"));
		assertEquals(3, v.getIntValue("visitorStatus"));
		assertNotNull(v.get("endTime"));
	}

	@Test
	public void visitorSecondLetInRefusedSearchPagingAndCall() throws Exception {
		loggedIn();
		VisitListActivity_ a = start(VisitListActivity_.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		ListView l = loaded(list);
		// a second screen, opened before the visitor is let in, still offers to let them in
		VisitListActivity_ b = start(VisitListActivity_.class, new Intent());
		ListView lb = loaded((PullToRefreshListView) b.findViewById(R.id.pull_refresh_list));
		// The first screen lets visitor 2 in, so the second screen's copy of that row is now out
		// of date.
		row(l, 2).findViewById(R.id.visitor_btn_entry).performClick();
		waitText(l, 2, "已来访未离开");
		// The back end refuses a second entry for the same visitor. The stale screen shows the
		// failure toast and keeps the row red and not arrived.
		row(lb, 2).findViewById(R.id.visitor_btn_entry).performClick();
		waitFor(toastIs("操作失败，请重试"));
		assertState(row(lb, 2), "未来访", Color.RED);

		// Row 4 has no phone number, while row 3's call uses its number.
		row(l, 4).findViewById(R.id.visitor_call).performClick();
		assertNull(nextStarted(a));
		assertEquals(BAD_PHONE, ShadowToast.getTextOfLatestToast());
		row(l, 3).findViewById(R.id.visitor_call).performClick();
		assertEquals("tel:15000000003", nextStarted(a).getDataString());

		// Pulling up adds the second page, taking the count from 12 to 14.
		pullUp(list, a);
		assertEquals(14, l.getAdapter().getCount());
		assertEquals("程雪", texts(row(l, 12), R.id.visitor_name));
		// Searching a single name character matches visitors whose names contain it. Two do here,
		// with a count of 4.
		search(a, "冰");
		assertEquals("韩冰", texts(row(l, 1), R.id.visitor_name));
		assertEquals("范冰", texts(row(l, 2), R.id.visitor_name));
		assertEquals(4, l.getAdapter().getCount());
	}

	/** Waits for the list's answer: an adapter set and no refresh running. Returns the inner list. */
	private ListView loaded(final PullToRefreshListView list) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both checks are needed: before the first answer the adapter is null, and during
				// a reload the old adapter is still set while isRefreshing stays true.
				return list.getRefreshableView().getAdapter() != null && !list.isRefreshing();
			}
		});
		return list.getRefreshableView();
	}

	/** Pulling up: the list enters its refreshing state and calls its listener, as a pull from the end does. */
	private void pullUp(PullToRefreshListView list, PullToRefreshBase.OnRefreshListener2<ListView> screen) throws Exception {
		// Entering the refreshing state first makes loaded wait for this load rather than return
		// at once on the old adapter.
		list.setRefreshing(true);
		screen.onPullUpToRefresh(list);
		loaded(list);
	}

	private void search(Activity a, String text) throws Exception {
		CustomSearchLayout s = (CustomSearchLayout) a.findViewById(R.id.searchView);
		s.getEditText().setText(text);
		// The search layout's second child is tapped to submit the typed text, and the reload is
		// awaited.
		s.getChildAt(1).performClick();
		loaded((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list));
	}

	/** Row n as the list counts it (row 0 is its header), scrolled into view. */
	private View row(ListView l, int n) {
		// ListView only has child views for visible rows. The selection scrolls position n into
		// view, and idling the main looper runs the layout. The child index is then relative to
		// the first visible position: for n = 14 with position 10 first on screen, child 4 is
		// returned.
		l.setSelection(n);
		shadowOf(Looper.getMainLooper()).idle();
		return l.getChildAt(n - l.getFirstVisiblePosition());
	}

	private void pick(ListView l, int n) {
		// performItemClick with the row view, its position and its id reaches the list's
		// item-click listener the same way a tap does.
		l.performItemClick(row(l, n), n, l.getItemIdAtPosition(n));
	}

	private <T extends Activity> T detail(Class<T> type, Activity list, ListView l, int n) throws Exception {
		pick(l, n);
		Intent intent = nextStarted(list);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		final T d = start(type, intent);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The car and park detail screens both fill owner_type once their data has
				// arrived, so a non-empty owner type is the sign that loading finished.
				return ((TextView) d.findViewById(R.id.owner_type)).length() > 0;
			}
		});
		return d;
	}

	private void waitCount(final ListView l, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter can still be null while the dropdown's first request is pending, so
				// that case counts as not ready.
				return l.getAdapter() != null && l.getAdapter().getCount() == n;
			}
		});
	}

	/** The texts of rows from, ..., to - 1, scrolled into view in turn, separated by " / ". */
	private String rows(ListView l, int from, int to, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < to; i++) {
			// The separator goes only between rows, so a range of one row gives that row's text
			// alone.
			sb.append(i > from ? " / " : "").append(texts(row(l, i), ids));
		}
		return sb.toString();
	}

	private void waitText(final ListView l, final int n, final String status) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The row is fetched again on each poll because the list may rebind its views
				// after the adapter changes.
				return status.equals(texts(row(l, n), R.id.visitor_status));
			}
		});
	}

	private void assertState(View row, String text, int colour) {
		assertEquals(text, texts(row, R.id.visitor_status));
		// The colour is the TextView's current text colour, so both the status text and its colour
		// must match.
		assertEquals(colour, ((TextView) row.findViewById(R.id.visitor_status)).getCurrentTextColor());
	}

	/** The texts of the given views, space-separated. */
	private static String texts(View root, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			// Every id must name a TextView under root; any other view fails the cast. An empty
			// text still adds its separating space.
			sb.append(i > 0 ? " " : "").append(((TextView) root.findViewById(ids[i])).getText());
		}
		return sb.toString();
	}
}
