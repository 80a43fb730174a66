/*
 * Shows a paged list of owners for the current site, filtered by an optional building, an optional
 * house and the phone text in the search box. Two drop-down lists pick the filters: building rows
 * come from a single successful request made when that drop-down first opens, while house rows are
 * fetched again each time a building is chosen or the house drop-down is opened. Picking a house
 * row, the all-buildings row or the search button stores the filter state and calls loadNewData,
 * which rebuilds the owner list from page 1. Pulling up calls loadMoreData, which appends the next
 * page with the same filters. Both drop-down adapters put an "all" row at position 0, so a clicked
 * position p maps to list index p - 1.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivivel.admin.app.Constants;
import com.brivivel.admin.bean.JctdBuildingListReqBean;
import com.brivivel.admin.bean.JctdBuildingListResBean;
import com.brivivel.admin.bean.JctdHouseListResBean;
import com.brivivel.admin.bean.JctdUserListReqBean;
import com.brivivel.admin.bean.JctdUserListResBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.utils.TipUtil;
import com.brivivel.linquan.view.custom.CustomSearchLayout;
import com.brivivel.quanlinadmin.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_owner_list)
public class OwnerListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	/** 用来记录向下箭头和向上箭头的资源id */
	public static final int[] NAV_ARROW_ID = {
			R.drawable.ic_arrow_down_black,
			R.drawable.ic_arrow_up_black	
	};
	@ViewById
	TextView action_bar_title;
	@ViewById
	CustomSearchLayout searchView;
	@ViewById
	TextView tv_building;
	@ViewById
	TextView tv_house;
	@ViewById
	PullToRefreshListView pull_refresh_list;
	@ViewById
	ListView lv_building;
	@ViewById
	ListView lv_house;
	@ViewById
	View ll_list_main;
	/**
	 * Backing list read directly by MyAdapter; a refresh replaces its contents and a load-more
	 * appends to it, always keeping the same instance.
	 */
	List<JctdUserListResBean> datas = new ArrayList<JctdUserListResBean>();
	private MyAdapter adapter;
	/**
	 * Number of the last page loaded; reset to 1 by a successful refresh and incremented only
	 * after a successful load-more, so a failed load-more asks for the same page next time.
	 */
	private int pageIndex = 1;
	/**
	 * Stays true until the building request succeeds, so a failed request is tried again the next
	 * time the building drop-down opens.
	 */
	private boolean isFirstLoadBuilding = true;
	private List<JctdBuildingListResBean> buildings;
	private List<JctdHouseListResBean> houses;
	private BuildingAdapter buildingAdapter;
	private HouseAdapter houseAdapter;
	private JctdBuildingListResBean selectedBuildingBean;
	private JctdHouseListResBean selectedHouseBean;
	/**
	 * Both indexes hold the clicked adapter position, where 0 means the "all" row;
	 * houseLayoutClick refuses to open the house list while the building index is 0.
	 */
	private int selectedBuildingIndex;
	private int selectedHouseIndex;
	@Override
	protected void initData() {
		action_bar_title.setText("业主信息");
		tv_building.setTag(0);
		tv_house.setTag(0);
		showLoadingView();
		loadNewData();
	}
	
	@Click(R.id.tv_building)
	void buildingLayoutClick(){
		// 1 means the list is hidden now and is about to open; 0 means it is showing and is about
		// to close.
		int index = lv_building.isShown() ? 0 : 1;
		Drawable right = getResources().getDrawable(NAV_ARROW_ID[index]);
		// setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
		// set from its intrinsic minimum size.
		right.setBounds(0, 0, 
				right.getMinimumWidth(), 
				right.getMinimumHeight());
		tv_building.setCompoundDrawables(null, null, right, null);
		if(index == 1){
			lv_building.setVisibility(View.VISIBLE);
			// Buildings are requested only once; later openings reuse the adapter built from the
			// first successful response.
			if(isFirstLoadBuilding){
				JctdBuildingListReqBean bean = new JctdBuildingListReqBean();
				bean.setId(mPrefs.siteId().get());
				bean.setName(mPrefs.siteName().get());
				HttpUtils.postData("http://m.property.example/siteHouseInfo/getBuilding.do", bean, new ServerResponseHandler<JctdBuildingListResBean>(){

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							List<JctdBuildingListResBean> response) {
						isFirstLoadBuilding = false;
						buildings = response;
						updateBuildingList();
						// Posting waits until the list has laid out the rows of the new adapter;
						// getChildAt counts visible rows, so it matches the stored adapter
						// position only while the first row is on screen.
						lv_building.post(new Runnable() {

							@Override
							public void run() {
								lv_building.getChildAt(selectedBuildingIndex).setSelected(true);
							}
						});
						hideLoadingView();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						hideLoadingView();
					}			
				});
			}
		}else{
			lv_building.setVisibility(View.INVISIBLE);
		}
	}
	
	@Click(R.id.tv_house)
	void houseLayoutClick(){
		// The house drop-down opens only after buildings have loaded and a specific building, not
		// the "all" row, is selected; otherwise a tip asks the user to choose a building first.
		if(buildings != null && selectedBuildingIndex != 0){
			int index = lv_house.isShown() ? 0 : 1;
			Drawable right = getResources().getDrawable(NAV_ARROW_ID[index]);
			right.setBounds(0, 0, 
					right.getMinimumWidth(), 
					right.getMinimumHeight());
			tv_house.setCompoundDrawables(null, null, right, null);
			if(index == 1){
				//加载房屋列表
				lv_house.setVisibility(View.VISIBLE);
				//网络请求
				loadHouseList();
			}else{
	
				lv_house.setVisibility(View.INVISIBLE);
			}
		}else{
			TipUtil.show("请先选择楼栋");
		}
	}
	@Override
	protected void setListener() {
		// BOTH enables pull-down, routed to onPullDownToRefresh for a fresh load, and pull-up,
		// routed to onPullUpToRefresh for the next page.
		pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
		pull_refresh_list.setOnRefreshListener(this);
		searchView.setOnSearchButtonClickListener(new CustomSearchLayout.OnSearchButtonClickListener() {
			
			@Override
			public void onSearchButtonClick() {
				// setRefreshing shows the refresh header; both callbacks of loadNewData call
				// onRefreshComplete to close it.
				pull_refresh_list.setRefreshing(true);
				loadNewData();
			}
		});
		
		lv_building.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing every visible row first leaves only the clicked row highlighted.
				for(int i = 0; i < parent.getChildCount(); i++){
					parent.getChildAt(i).setSelected(false);
				}
				view.setSelected(true);
				selectedBuildingIndex = position;
				// The "all buildings" row drops both filters, closes both drop-downs and reloads
				// the owners at once.
				if(selectedBuildingIndex == 0){
					tv_building.setText("所有楼栋");
					tv_house.setText("所有房屋");
					selectedBuildingBean = null;
					selectedHouseBean = null;
					lv_building.setVisibility(View.INVISIBLE);
					lv_house.setVisibility(View.INVISIBLE);
					//重新加载
					pull_refresh_list.setRefreshing(true);
					loadNewData();
				}else{
					// Position p maps to buildings[p - 1], e.g. position 3 picks buildings.get(2).
					// The site id is set because this bean becomes the body of the house request.
					// The owner list is not reloaded here; that waits until a house row is picked.
					selectedBuildingBean = buildings.get(selectedBuildingIndex -1);
					selectedBuildingBean.setSiteId(mPrefs.siteId().get());
					tv_building.setText(selectedBuildingBean.getBuilding());
					tv_house.setText("所有房屋");
					selectedHouseBean = null;
					selectedHouseIndex = 0;
					loadHouseList();	
				}
			}
		});
		
		lv_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for(int i = 0; i < parent.getChildCount(); i++){
					parent.getChildAt(i).setSelected(false);
				}
				view.setSelected(true);
				selectedHouseIndex = position;
				// Position 0 keeps only the building filter, so loadNewData lists every owner in
				// the chosen building; otherwise position p maps to houses[p - 1].
				if(selectedHouseIndex == 0){
					tv_house.setText("所有房屋");
					selectedHouseBean = null;
				}else{
					selectedHouseBean = houses.get(selectedHouseIndex -1);
					tv_house.setText(selectedHouseBean.getHouse());
				}
				lv_building.setVisibility(View.INVISIBLE);
				lv_house.setVisibility(View.INVISIBLE);
				//重新加载
				pull_refresh_list.setRefreshing(true);
				loadNewData();
			}
		});
	}

	/**
	 * Posts selectedBuildingBean as the request body, so it must run after a building has been
	 * chosen. Each success replaces houses and refreshes or creates the house adapter.
	 */
	protected void loadHouseList() {
		lv_house.setVisibility(View.VISIBLE);
		HttpUtils.postData("http://m.property.example/siteHouseInfo/getHouse.do", selectedBuildingBean, new ServerResponseHandler<JctdHouseListResBean>(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					List<JctdHouseListResBean> response) {
				hideLoadingView();
				houses = response;
				updateHouseList();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				hideLoadingView();
			}			
		});
	}

	/**
	 * 加载最新数据
	 */
	private void loadNewData(){
		// Always asks for page 1. The building and house filters are sent only when chosen, and
		// the search text is sent even when empty.
		JctdUserListReqBean bean = new JctdUserListReqBean();
		bean.setPageNo(1);
		bean.setPageSize(Constants.DEFAULT_PAGE_SIZE);
		if(selectedBuildingBean != null){
			bean.setBuilding(selectedBuildingBean.getBuilding());
		}
		if(selectedHouseBean != null){
			bean.setHouse(selectedHouseBean.getHouse());
		}
		bean.setSiteId(mPrefs.siteId().get());
		bean.setUserId(mPrefs.userId().get());
		String phone = searchView.getEditText().getText().toString();
		bean.setTelephone(phone);
		HttpUtils.postData("http://m.property.example/userMng/queryUserList.do", bean, new ServerResponseHandler<JctdUserListResBean>(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					List<JctdUserListResBean> response) {
				// Clearing and refilling keeps the same list instance that MyAdapter reads, and
				// pageIndex is reset so the next load-more asks for page 2.
				datas.clear();
				datas.addAll(response);
				pageIndex = 1;
				updateListView();
				pull_refresh_list.onRefreshComplete();
				hideLoadingView();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				hideLoadingView();
				pull_refresh_list.onRefreshComplete();
			}			
		});
	}

	/**
	 * 加载更多数据
	 */
	private void loadMoreData(){
		JctdUserListReqBean bean = new JctdUserListReqBean();
		// Asks for the page after the last one loaded, e.g. pageIndex 1 requests page 2 and a
		// successful response sets pageIndex to 2. The filters are built the same way as in
		// loadNewData so the pages continue the same query.
		bean.setPageNo(pageIndex + 1);
		bean.setPageSize(Constants.DEFAULT_PAGE_SIZE);
		if(selectedBuildingBean != null){
			bean.setBuilding(selectedBuildingBean.getBuilding());
		}
		if(selectedHouseBean != null){
			bean.setHouse(selectedHouseBean.getHouse());
		}
		bean.setSiteId(mPrefs.siteId().get());
		bean.setUserId(mPrefs.userId().get());
		bean.setTelephone(searchView.getEditText().getText().toString());
		HttpUtils.postData("http://m.property.example/userMng/queryUserList.do", bean, new ServerResponseHandler<JctdUserListResBean>(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					List<JctdUserListResBean> response) {
				datas.addAll(response);
				pageIndex++;
				updateListView();
				pull_refresh_list.onRefreshComplete();
				hideLoadingView();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				pull_refresh_list.onRefreshComplete();
			}			
		});
	}

	/**
	 * 数据更新之后，通知listView 进行更新
	 */
	private void updateListView(){
		// The first call attaches a new adapter; later calls only notify it, because it reads
		// datas by reference.
		if(adapter == null){
			adapter = new MyAdapter();
			pull_refresh_list.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * BuildingAdapter reads the buildings field on each call, so after the field is reassigned,
	 * notifying the adapter is enough to show the new rows.
	 */
	private void updateBuildingList(){
		if(buildingAdapter == null){
			buildingAdapter = new BuildingAdapter();
			lv_building.setAdapter(buildingAdapter);
		}else{
			buildingAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Same pattern as updateBuildingList, with the houses field and lv_house.
	 */
	private void updateHouseList(){
		if(houseAdapter == null){
			houseAdapter = new HouseAdapter();
			lv_house.setAdapter(houseAdapter);
		}else{
			houseAdapter.notifyDataSetChanged();
		}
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
	 * getItem returns the position rather than the bean; rows read from datas directly.
	 */
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// Recycled rows are rebound in full, including a new call listener, so the button
				// always dials the bean of the row's current position.
				convertView = View.inflate(context, R.layout.item_owner_list, null);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
			TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			Button btn_call = (Button) convertView.findViewById(R.id.btn_call);
			final JctdUserListResBean bean = datas.get(position);
			tv_name.setText(bean.getUserName());
			// Building and house are joined with no separator.
			tv_addr.setText(bean.getBuilding() + bean.getHouse());
			tv_phone.setText(bean.getTelephone());
			btn_call.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A null or blank number shows a tip instead of starting the call. ACTION_CALL
					// dials at once rather than opening the dialer, which requires the CALL_PHONE
					// permission.
					if(bean.getTelephone() == null 
							|| "".equals(bean.getTelephone().trim())){
						TipUtil.show("电话号码错误，请核查后再拨");
						return;
					}
					Intent intent = new Intent(Intent.ACTION_CALL, 
							Uri.parse("tel:"+bean.getTelephone()));
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * The count is buildings.size() + 1 because of the leading "all buildings" row, e.g. 4
	 * buildings give 5 rows, and positions 1..4 read indexes 0..3. Click handlers use positions,
	 * so getItem and getItemId are never relied on.
	 */
	private class BuildingAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return buildings.size() + 1;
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
			if(convertView == null){
				convertView = View.inflate(context, R.layout.item_building_house_list, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.text);
			if(position == 0){
				tv.setText("所有楼栋");
			}else{
				tv.setText(buildings.get(position - 1).getBuilding());	
			}
			return convertView;
		}
		
	}
	
	/**
	 * Mirrors BuildingAdapter for houses with a leading "all houses" row, using the same row
	 * layout.
	 */
	private class HouseAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return houses.size() + 1;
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
			if(convertView == null){
				convertView = View.inflate(context, R.layout.item_building_house_list, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.text);
			if(position == 0){
				tv.setText("所有房屋");
			}else{
				tv.setText(houses.get(position - 1).getHouse());
			}
			return convertView;
		}
		
	}
	
}
