/*
 * Shows the site's visitors as a searchable, paged pull-to-refresh list, and lets the operator
 * call a visitor or record their entry and leaving. initData and a pull-down or search go through
 * loadNewData, which replaces the shared datas list and resets pageIndex. A pull-up goes through
 * loadMoreData, which appends the next page. MyAdapter draws each row straight from datas. Its
 * entry and leave buttons post an action and, on success, change the row's bean in place and
 * redraw it, without reloading from the server.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivivel.admin.app.Constants;
import com.brivivel.admin.bean.JctdCommonResBean;
import com.brivivel.admin.bean.JctdVisitorActionReqBean;
import com.brivivel.admin.bean.JctdVisitorListReqBean;
import com.brivivel.admin.bean.JctdVisitorListResBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.utils.DateUtils;
import com.brivivel.linquan.common.utils.TipUtil;
import com.brivivel.linquan.view.custom.CustomSearchLayout;
import com.brivivel.quanlinadmin.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_car_list)
public class VisitListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewById
	TextView action_bar_title;

	@ViewById
	CustomSearchLayout searchView;

	@ViewById
	PullToRefreshListView pull_refresh_list;

	/**
	 * The adapter reads this same list, so loads change it in place with clear/addAll instead of
	 * replacing the reference.
	 */
	List<JctdVisitorListResBean> datas = new ArrayList<JctdVisitorListResBean>();
	private MyAdapter adapter;
	/**
	 * Last page loaded into datas. It is 1 after a fresh load and moves forward only when a
	 * load-more succeeds, so a failed load-more retries the same page next time.
	 */
	private int pageIndex = 1;

	@Override
	protected void initData() {
		action_bar_title.setText("访客信息");
		searchView.getEditText().setHint("访客姓名/电话号码");
		showLoadingView();
		loadNewData();
	}

	/**
	 * The adapter is created on the first successful load, and later loads only notify it to
	 * redraw.
	 */
	private void updateListView() {
		if (adapter == null) {
			adapter = new MyAdapter();
			pull_refresh_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void setListener() {
		// BOTH enables pull-down, which calls onPullDownToRefresh, and pull-up, which calls
		// onPullUpToRefresh.
		pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
		pull_refresh_list.setOnRefreshListener(this);

		// 搜索
		searchView.setOnSearchButtonClickListener(new CustomSearchLayout.OnSearchButtonClickListener() {

			@Override
			public void onSearchButtonClick() {
				// A search restarts from page 1, so results for a new query replace the list
				// instead of being appended to it.
				loadNewData();
			}
		});

	}

	void loadNewData() {
		// Shows the refresh indicator from code; both callbacks end it with onRefreshComplete.
		pull_refresh_list.setRefreshing(true);
		final JctdVisitorListReqBean bean = new JctdVisitorListReqBean();
		bean.setPageNo(1);
		bean.setPageSize(Constants.DEFAULT_PAGE_SIZE);

		String searchCondition = searchView.getEditText().getText().toString();
		// The same box text is sent as both the name and the telephone field, so one input covers
		// either kind of search.
		bean.setVisitorName(searchCondition);
		bean.setTelephone(searchCondition);

		bean.setSiteId(mPrefs.siteId().get());
		bean.setUserId(mPrefs.userId().get());

		HttpUtils.postData("http://m.community-service.example/visitorMng/queryVisitorList.do", bean, new ServerResponseHandler<JctdVisitorListResBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, List<JctdVisitorListResBean> response) {
				// Clearing first makes this a replace, not an append. Resetting pageIndex to 1
				// makes the next pull-up ask for page 2.
				datas.clear();
				datas.addAll(response);
				pageIndex = 1;
				updateListView();

				pull_refresh_list.onRefreshComplete();
				hideLoadingView();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				pull_refresh_list.onRefreshComplete();
				hideLoadingView();
			}
		});
	}

	void loadMoreData() {
		final JctdVisitorListReqBean bean = new JctdVisitorListReqBean();
		// Asks for the page after the last one loaded; for example, pageIndex 3 requests page 4.
		// The search text is read again from the box here, as in loadNewData.
		bean.setPageNo(pageIndex + 1);
		bean.setPageSize(Constants.DEFAULT_PAGE_SIZE);

		String searchCondition = searchView.getEditText().getText().toString();
		bean.setVisitorName(searchCondition);
		bean.setTelephone(searchCondition);

		bean.setSiteId(mPrefs.siteId().get());
		bean.setUserId(mPrefs.userId().get());

		HttpUtils.postData("http://m.community-service.example/visitorMng/queryVisitorList.do", bean, new ServerResponseHandler<JctdVisitorListResBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, List<JctdVisitorListResBean> response) {
				datas.addAll(response);
				// The index moves forward even when the page comes back empty. For example, at
				// pageIndex 2 an empty page 3 still sets it to 3, so the next pull-up asks for
				// page 4.
				pageIndex++;
				updateListView();

				pull_refresh_list.onRefreshComplete();
				hideLoadingView();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				pull_refresh_list.onRefreshComplete();
				hideLoadingView();
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadNewData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMoreData();
	}

	/**
	 * Row count comes straight from datas, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused and only a missing one is inflated; child views are
			// looked up again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_visit_list, null);
			}
			TextView visitor_name = (TextView) convertView.findViewById(R.id.visitor_name);
			TextView visitor_status = (TextView) convertView.findViewById(R.id.visitor_status);
			TextView visitor_addr = (TextView) convertView.findViewById(R.id.visitor_addr);
			TextView visitor_gender = (TextView) convertView.findViewById(R.id.visitor_gender);
			TextView visitor_phone = (TextView) convertView.findViewById(R.id.visitor_phone);
			TextView visitor_call = (TextView) convertView.findViewById(R.id.visitor_call);
			TextView visitor_has_car = (TextView) convertView.findViewById(R.id.visitor_has_car);
			TextView visitor_goal = (TextView) convertView.findViewById(R.id.visitor_goal);
			final TextView visitor_start_time = (TextView) convertView.findViewById(R.id.visitor_start_time);
			final TextView visitor_end_time = (TextView) convertView.findViewById(R.id.visitor_end_time);
			final Button visitor_btn_entry = (Button) convertView.findViewById(R.id.visitor_btn_entry);
			final Button visitor_btn_leave = (Button) convertView.findViewById(R.id.visitor_btn_leave);

			// Captured as final so this row's click handlers act on this row's bean.
			final JctdVisitorListResBean bean = datas.get(position);
			visitor_name.setText(bean.getVisitorName());
			// visitorStatus is expected to be 1..3, and status minus one picks both label and
			// color. For example, status 2 gives index 1, the second label and GREEN. A value
			// outside 1..3 throws ArrayIndexOutOfBoundsException before the switch.
			visitor_status.setText(VISITOR_STATUS[bean.getVisitorStatus() - 1]);
			visitor_status.setTextColor(VISITOR_COLORS[bean.getVisitorStatus() - 1]);
			// Each case sets the visibility of all four time and button views because rows are
			// recycled. Otherwise a row could keep the previous row's layout. Status 1 shows both
			// buttons, 2 shows the entry time and the leave button, and 3 shows both times and no
			// buttons.
			switch (bean.getVisitorStatus()) {
			case 1:
				visitor_start_time.setVisibility(View.GONE);
				visitor_end_time.setVisibility(View.GONE);
				visitor_btn_entry.setVisibility(View.VISIBLE);
				visitor_btn_leave.setVisibility(View.VISIBLE);
				break;

			case 2:
				visitor_start_time.setVisibility(View.VISIBLE);
				// A null start time shows only the placeholder text, without the entry suffix.
				visitor_start_time.setText(bean.getStartTime() == null ? "未知" : DateUtils.getSimpleDate(bean.getStartTime()) + "进入");
				visitor_end_time.setVisibility(View.GONE);
				visitor_btn_entry.setVisibility(View.GONE);
				visitor_btn_leave.setVisibility(View.VISIBLE);
				break;

			case 3:
				visitor_start_time.setVisibility(View.VISIBLE);
				visitor_end_time.setVisibility(View.VISIBLE);
				visitor_start_time.setText(bean.getStartTime() == null ? "未知" : DateUtils.getSimpleDate(bean.getStartTime()) + "进入");
				visitor_end_time.setText(bean.getEndTime() == null ? "未知" : DateUtils.getSimpleDate(bean.getEndTime()) + "离开");
				visitor_btn_entry.setVisibility(View.GONE);
				visitor_btn_leave.setVisibility(View.GONE);
				break;
			}

			// Gender 1 gives the first label; any other value gives the second.
			visitor_gender.setText(bean.getGender() == 1 ? "男" : "女");
			// Building and house are joined with no separator.
			visitor_addr.setText(bean.getBuilding() + bean.getHouse());
			visitor_has_car.setText(bean.getCar() ? "是" : "否");
			visitor_goal.setText(bean.getGoal());
			visitor_phone.setText(bean.getTelephone());

			// 拨打电话事件
			visitor_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null or blank number shows a tip instead of dialing. ACTION_CALL dials
					// directly and needs the CALL_PHONE permission.
					if (bean.getTelephone() == null || "".equals(bean.getTelephone().trim())) {
						TipUtil.show("电话号码错误，请核查后再拨");
					} else {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getTelephone()));
						startActivity(intent);
					}

				}
			});

			// 入园事件
			visitor_btn_entry.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					visitorEntry(bean, visitor_start_time, visitor_btn_entry);
				}
			});

			// 离开事件
			visitor_btn_leave.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					visitorLeave(bean, visitor_start_time, visitor_end_time, visitor_btn_leave);
				}
			});

			return convertView;
		}

		/**
		 * Posts the entry action for this visitor. On success it moves the bean to status 2 and
		 * redraws, so getView then shows the entry time and only the leave button.
		 */
		protected void visitorEntry(final JctdVisitorListResBean bean, final TextView visitor_start_time, final Button visitor_btn_entry) {
			JctdVisitorActionReqBean reqBean = new JctdVisitorActionReqBean();
			reqBean.setSiteId(mPrefs.siteId().get());
			reqBean.setUserId(mPrefs.userId().get());
			reqBean.setVisitorId(bean.getVisitorId());
			HttpUtils.postData("http://m.community-service.example/visitorMng/entryOperate.do", reqBean, new ServerResponseHandler<JctdCommonResBean>() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, List<JctdCommonResBean> response) {
					// Only the first element of the response is read for the result flag.
					JctdCommonResBean resBean = response.get(0);
					if (resBean.getStatus()) {
						bean.setVisitorStatus(2);
						// The recorded entry time is the device clock at the moment the reply
						// arrives.
						bean.setStartTime(new Date(System.currentTimeMillis()));
						adapter.notifyDataSetChanged();
					} else {
						TipUtil.show("操作失败，请重试");
					}
				}
			});
		}

		/**
		 * Posts the leave action. On success it moves the bean to status 3, so getView hides both
		 * buttons and shows both times.
		 */
		protected void visitorLeave(final JctdVisitorListResBean bean, final TextView visitor_start_time, final TextView visitor_end_time,
				final Button visitor_btn_leave) {
			JctdVisitorActionReqBean reqBean = new JctdVisitorActionReqBean();
			reqBean.setSiteId(mPrefs.siteId().get());
			reqBean.setUserId(mPrefs.userId().get());
			reqBean.setVisitorId(bean.getVisitorId());
			HttpUtils.postData("http://m.community-service.example/visitorMng/leaveOperate.do", reqBean, new ServerResponseHandler<JctdCommonResBean>() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, List<JctdCommonResBean> response) {
					JctdCommonResBean resBean = response.get(0);
					if (resBean.getStatus()) {
						// A visitor leaving straight from status 1 has no recorded entry, so the
						// start time is cleared and row case 3 shows the placeholder for it.
						if (bean.getVisitorStatus() == 1) {
							visitor_start_time.setText("未知");
							bean.setStartTime(null);
						}
						bean.setVisitorStatus(3);
						bean.setEndTime(new Date(System.currentTimeMillis()));
						adapter.notifyDataSetChanged();
					} else {
						TipUtil.show("操作失败，请重试");
					}
				}
			});
		}
	}

	/**
	 * Ordered by status code: index 0 is status 1, through index 2 for status 3. VISITOR_COLORS
	 * follows the same order.
	 */
	public final static String[] VISITOR_STATUS = new String[] { "未来访", "已来访未离开", "已离开" };
	public final static int[] VISITOR_COLORS = new int[] { Color.RED, Color.GREEN, Color.YELLOW };
}
