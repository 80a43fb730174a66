package com.brivivel.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivivel.admin.activity.RepairDetailActivity_;
import com.brivivel.admin.app.Constants;
import com.brivivel.admin.app.ImageLoaderHelper;
import com.brivivel.admin.app.MyApplication_;
import com.brivivel.admin.app.MyPrefs_;
import com.brivivel.admin.bean.JctdRepairListReqBean;
import com.brivivel.admin.bean.JctdRepairListResBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.utils.DateUtils;
import com.brivivel.linquan.common.utils.DimenUtils;
import com.brivivel.quanlinadmin.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EFragment(R.layout.common_refresh_list)
public class RepairListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>{

	public final static String[] REPAIR_TYPE = {"未知", "待处理", "已完成"};
	
	private MyAdapter adapter;  
	@ViewById View mask_Layout;
    @ViewById PullToRefreshListView pull_refresh_list;
    
    private int mType;
    
    private MyPrefs_ mPrefs;
    private List<JctdRepairListResBean> datas;
    
    private int pageIndex = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mPrefs = MyApplication_.getInstance().getMyPrefs();
		datas = new ArrayList<JctdRepairListResBean>();
	}
	
	@AfterViews
	void init() {
		
		mask_Layout.setVisibility(View.VISIBLE);
		
		if(adapter != null) {
			pull_refresh_list.setAdapter(adapter);
		}
		
		pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
		pull_refresh_list.setOnRefreshListener(this);
		pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent intent = new Intent(getActivity(), RepairDetailActivity_.class);
				intent.putExtra("distributeId", datas.get(position - 1).getDistributeId());
				intent.putExtra("repairId", datas.get(position - 1).getRepairId());
				startActivity(intent);
			}
		});
		
		//初始化数据
		mType = (Integer)getArguments().get("type");
		loadNewData();
	}
	
	private void updateListView() {
		if(adapter == null) {
			adapter = new MyAdapter();
			pull_refresh_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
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
			if(convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_repair_list3, null);
			}
			
			TextView tv_repairname = (TextView) convertView.findViewById(R.id.tv_repairname);
			TextView tv_repairtxt = (TextView) convertView.findViewById(R.id.tv_repairtxt);
			TextView tv_repairtime = (TextView) convertView.findViewById(R.id.tv_repairtime);
			TextView tv_repairstatus = (TextView) convertView.findViewById(R.id.tv_repairstatus);
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			
			
			JctdRepairListResBean bean = datas.get(position);
			tv_repairname.setText(bean.getUserName());
			tv_repairtxt.setText(bean.getRepairPart());
			
			tv_repairtime.setText(DateUtils.getFlexibleDate(bean.getCommitDate().getTime()));
			String imagePath = bean.getRepairImg() + DimenUtils.getSmallImageStr(200);
			ImageLoaderHelper.displayImage(imagePath, image);
			tv_repairstatus.setText(REPAIR_TYPE[bean.getRepairType()]);

			return convertView;
		}
	}

	void loadNewData() {
		JctdRepairListReqBean bean = new JctdRepairListReqBean();
		bean.setPageNo(1);
		bean.setPageSize(Constants.DEFAULT_PAGE_SIZE);
		bean.setRepairStatus(mType);
		bean.setUserId(mPrefs.userId().get());
		bean.setSiteId(mPrefs.siteId().get());
		
		HttpUtils.postData("http://m.service.example/repairMng/repairDisList.do", bean, new ServerResponseHandler<JctdRepairListResBean>(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					List<JctdRepairListResBean> response) {
				
				datas.clear();
				datas.addAll(response);
				
				mask_Layout.setVisibility(View.GONE);
				pageIndex = 1;
				
				stopLoad();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				mask_Layout.setVisibility(View.GONE);
				stopLoad();
			}
			
		});
	}
	
	void loadMoreData() {
		JctdRepairListReqBean bean = new JctdRepairListReqBean();
		bean.setPageNo(pageIndex + 1);
		bean.setPageSize(Constants.DEFAULT_PAGE_SIZE);
		bean.setRepairStatus(mType);
		bean.setUserId(mPrefs.userId().get());
		bean.setSiteId(mPrefs.siteId().get());

		HttpUtils.postData("http://m.service.example/repairMng/repairDisList.do", bean, new ServerResponseHandler<JctdRepairListResBean>(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					List<JctdRepairListResBean> response) {
				
				datas.addAll(response);
				pageIndex++;

				stopLoad();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				
				stopLoad();
			}
			
		});
	}
	
	void stopLoad(){
		updateListView();
		pull_refresh_list.onRefreshComplete();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadNewData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMoreData();
	}
}
