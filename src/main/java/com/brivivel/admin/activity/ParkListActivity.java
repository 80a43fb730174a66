/*
 * Shows a paged list of parking spaces fetched from the server, filtered by the single text in the
 * search box. A pull down, a search-button tap or the first load all run loadNewData, which asks
 * for page 1 and replaces datas. A pull up runs loadMoreData, which asks for the page after
 * pageIndex and appends to datas. datas and pageIndex are the shared state, and each is changed
 * only inside a success callback; MyAdapter renders datas directly. Tapping a row opens
 * ParkInfoActivity_ with that row's parkId.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivivel.admin.app.Constants;
import com.brivivel.admin.bean.JctdPartListReqBean;
import com.brivivel.admin.bean.JctdPartListResBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.view.custom.CustomSearchLayout;
import com.brivivel.quanlinadmin.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_car_list)
public class ParkListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewById
	TextView action_bar_title;

	@ViewById
	CustomSearchLayout searchView;
	
	@ViewById
	PullToRefreshListView pull_refresh_list;
	
	/**
	 * Backing list read directly by MyAdapter, so its indexes are the adapter positions; a refresh
	 * replaces its contents and a load-more appends to it.
	 */
	List<JctdPartListResBean> datas = new ArrayList<JctdPartListResBean>();
	
	private MyAdapter adapter;
	/**
	 * Number of the last page loaded into datas. A refresh resets it to 1 and each successful
	 * load-more adds 1, so after a refresh and two load-mores it is 3 and the next pull up asks
	 * for page 4; a failed load-more leaves it alone, so the same page is asked for again.
	 */
	private int pageIndex =1;

	@Override
	protected void initData() {
		action_bar_title.setText("车位信息");
		searchView.getEditText().setHint("车位编号");
		// The loading view is shown once here and hidden in the request callbacks.
		this.showLoadingView();
		loadNewData();
	}

	private void updateListView() {
		// The adapter is created when data first arrives; after that notifying is enough, because
		// the adapter reads datas itself rather than a copy.
		if (adapter == null) {
			adapter = new MyAdapter();
			pull_refresh_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void setListener() {
		// BOTH turns on pull down and pull up, which reach onPullDownToRefresh and
		// onPullUpToRefresh through the listener set on the next line.
		pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
		pull_refresh_list.setOnRefreshListener(this);
		
		searchView.setOnSearchButtonClickListener(new CustomSearchLayout.OnSearchButtonClickListener() {
			@Override
			public void onSearchButtonClick() {
				loadNewData();
			}
		});

		pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, ParkInfoActivity_.class);
				// Click positions run one ahead of datas indexes here, so position 1 reads
				// datas[0].
				intent.putExtra("parkId", datas.get(position - 1).getParkId());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 向服务器加载最新数据
	 */
	void loadNewData() {
		// Shows the refresh indicator even when the load came from the search button or initData,
		// so onRefreshComplete in the callbacks always has something to close.
		pull_refresh_list.setRefreshing(true);
		
		JctdPartListReqBean reqBean=new JctdPartListReqBean ();
		reqBean.setPageNo(1);
		reqBean.setPageSize(Constants.DEFAULT_PAGE_SIZE);
		// The same search text goes into four request fields and the server decides which of them
		// match; an empty box sends an empty string in all four.
		String searchCondition=searchView.getEditText().getText().toString();
		reqBean.setMemberName(searchCondition);
		reqBean.setParkNumber(searchCondition);
		reqBean.setVehicleNumber(searchCondition);
		reqBean.setTelephone(searchCondition);
		
		reqBean.setSiteId(mPrefs.siteId().get());
		reqBean.setUserId(mPrefs.userId().get());
		
		HttpUtils.postData("http://m.estate.example/parkMng/queryParkList.do", reqBean, new ServerResponseHandler<JctdPartListResBean>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, List<JctdPartListResBean> response) {
				// Clearing first makes a refresh replace the list instead of adding to it, and
				// pageIndex goes back to 1 to match.
				datas.clear();
				datas.addAll(response);
				pageIndex=1;
				
				updateListView();
				pull_refresh_list.onRefreshComplete();
				hideLoadingView();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				hideLoadingView();
				pull_refresh_list.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 在($datas)后面追加更多数据
	 */
	void loadMoreData() {
		JctdPartListReqBean reqBean=new JctdPartListReqBean ();
		// Asks for the page after the last one that loaded, using the same page size as a refresh.
		reqBean.setPageNo(pageIndex + 1);
		reqBean.setPageSize(Constants.DEFAULT_PAGE_SIZE);
		
		// The search box is read again at pull time, so the appended page uses whatever text it
		// holds now.
		String searchCondition=searchView.getEditText().getText().toString();
		reqBean.setMemberName(searchCondition);
		reqBean.setParkNumber(searchCondition);
		reqBean.setVehicleNumber(searchCondition);
		reqBean.setTelephone(searchCondition);
		
		reqBean.setSiteId(mPrefs.siteId().get());
		reqBean.setUserId(mPrefs.userId().get());
		
		HttpUtils.postData("http://m.estate.example/parkMng/queryParkList.do", reqBean, new ServerResponseHandler<JctdPartListResBean>() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, List<JctdPartListResBean> response) {
				// Appends without clearing; an empty response leaves the rows unchanged but still
				// moves pageIndex on by one.
				datas.addAll(response);
				pageIndex++;
				updateListView();
				pull_refresh_list.onRefreshComplete();
				hideLoadingView();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				pull_refresh_list.onRefreshComplete();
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
			// A recycled row view is reused when the list gives one, and only a missing view is
			// inflated; the child views are then looked up again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_carport_list2, null);
			}
			TextView part_number = (TextView) convertView.findViewById(R.id.part_number);
			TextView part_addr = (TextView) convertView.findViewById(R.id.part_addr);
			TextView part_property = (TextView) convertView.findViewById(R.id.part_property);
			TextView park_status= (TextView) convertView.findViewById(R.id.park_status);
			// Row data is read straight from datas at the same position the list asks for.
			JctdPartListResBean bean = datas.get(position);
			part_number.setText(bean.getParkNumber());
			part_addr.setText(bean.getParkLocation());
			// Adding an empty string turns whatever the getter returns into its text form before
			// setText.
			part_property.setText((bean.getParkProperty() +""));
			park_status.setText((bean.getParkStatus() +""));
			return convertView;
		}
	}
}
