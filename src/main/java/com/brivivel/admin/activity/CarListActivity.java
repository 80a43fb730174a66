/*
 * Shows a paged, searchable list of vehicles. loadNewData fetches page 1 and replaces datas, while
 * loadMoreData appends the next page and advances pageIndex. Both send the search box text as four
 * filters. Pull down and the search button call loadNewData, and pull up calls loadMoreData.
 * MyAdapter renders rows straight from datas; tapping a row opens the vehicle detail screen, and
 * each row's button dials its phone number.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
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
import com.brivivel.admin.bean.JctdVehicleListReqBean;
import com.brivivel.admin.bean.JctdVehicleListResBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.utils.TipUtil;
import com.brivivel.linquan.view.custom.CustomSearchLayout;
import com.brivivel.quanlinadmin.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

@EActivity(R.layout.activity_car_list)
public class CarListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewById
    TextView action_bar_title;

    @ViewById
    PullToRefreshListView pull_refresh_list;
    @ViewById
    CustomSearchLayout searchView;

    private MyAdapter adapter;

    /**
     * Shared by both loaders and the adapter; the adapter reads it directly, so changes show after
     * updateListView.
     */
    List<JctdVehicleListResBean> datas = new ArrayList<>();

    /**
     * Last page loaded successfully. It is reset to 1 by a fresh load and increased only after a
     * successful load-more, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;

    @Override
    protected void initData() {
        action_bar_title.setText("车辆信息");
        searchView.getEditText().setHint("车牌号码/用户姓名/电话号码");
        showLoadingView();
        loadNewData();
    }

    /**
     * The first call creates and attaches the adapter; later calls only notify it of changed data.
     */
    private void updateListView(){
        if(adapter == null){
            adapter = new MyAdapter();
            pull_refresh_list.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {
        // Mode BOTH enables pulling down and pulling up, which map to onPullDownToRefresh and
        // onPullUpToRefresh.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(this);

        //搜索框
        searchView.setOnSearchButtonClickListener(new CustomSearchLayout.OnSearchButtonClickListener() {
            @Override
            public void onSearchButtonClick() {
                // A search always restarts from page 1 with the current box text.
                loadNewData();
            }
        });

        //item点击监听
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // CarInfoActivity_ is the AndroidAnnotations-generated subclass that injects the
                // vehicleId extra.
                Intent intent = new Intent(context, CarInfoActivity_.class);
                // One is subtracted because the pull-to-refresh list places a header row before
                // the data, so the first vehicle arrives as position 1.
                intent.putExtra("vehicleId",datas.get(position-1).getVehicleId());
                startActivity(intent);
            }
        });
    }

    /**
     * 下拉刷新监听
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadNewData();
    }

    /**
     * 获取更多监听
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMoreData();
    }

    /**
     * 获取第一页数据
     */
    void loadNewData(){
        // Shows the refresh indicator; both callbacks call onRefreshComplete to hide it again.
        pull_refresh_list.setRefreshing(true);
        JctdVehicleListReqBean data = new JctdVehicleListReqBean();
        data.setPageNo(1);// 默认加载的页码
        data.setPageSize(Constants.DEFAULT_PAGE_SIZE);//每次加载的数据项
        // The same text goes into four fields. For example, typing a plate number sends it as
        // member name, park number, vehicle number and telephone alike, and an empty box sends
        // empty strings.
        String searchCondition = searchView.getEditText().getText().toString();
        data.setMemberName(searchCondition);
        data.setParkNumber(searchCondition);
        data.setVehicleNumber(searchCondition);
        data.setTelephone(searchCondition);
        data.setSiteId(mPrefs.siteId().get());
        data.setUserId(mPrefs.userId().get());
        HttpUtils.postData("https://m.service.example/vehicleMng/queryVehicleList.do", data, new ServerResponseHandler<JctdVehicleListResBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, List<JctdVehicleListResBean> response) {
                datas.clear();
                datas.addAll(response);
                // A fresh load replaces the whole list, so paging restarts from page 1.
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

    /**
     * 获取下一页数据
     */
    void loadMoreData(){
        JctdVehicleListReqBean data = new JctdVehicleListReqBean();
        // For example, after two successful pages pageIndex is 2, and this request asks for page
        // 3.
        data.setPageNo(pageIndex+1);// 加载下一页
        data.setPageSize(Constants.DEFAULT_PAGE_SIZE);//每次加载的数据项
        String searchCondition = searchView.getEditText().getText().toString();
        data.setMemberName(searchCondition);
        data.setParkNumber(searchCondition);
        data.setVehicleNumber(searchCondition);
        data.setTelephone(searchCondition);
        data.setSiteId(mPrefs.siteId().get());
        data.setUserId(mPrefs.userId().get());
        HttpUtils.postData("https://m.service.example/vehicleMng/queryVehicleList.do", data, new ServerResponseHandler<JctdVehicleListResBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, List<JctdVehicleListResBean> response) {
                // New rows are appended after the existing ones, and pageIndex advances on every
                // successful response.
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

    /**
     * Reads datas directly, so its row count is always the current list size.
     */
    private class MyAdapter extends BaseAdapter{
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
            // Recycled rows are reused, but their child views are looked up again on each bind.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_car_list2,null);
            }
            TextView car_number = (TextView) convertView.findViewById(R.id.car_number); //车牌号码
            TextView car_user_name = (TextView) convertView.findViewById(R.id.car_user_name); //用户姓名
            TextView car_user_addr = (TextView) convertView.findViewById(R.id.car_user_addr); //所在车位
            TextView car_user_phone = (TextView) convertView.findViewById(R.id.car_user_phone); //电话号码
            Button car_btn_call = (Button) convertView.findViewById(R.id.car_btn_call); //拨打按钮

            // Declared final so the click listener captures this row's record. The listener is
            // replaced on every bind, so a recycled row dials the number it currently shows.
            final JctdVehicleListResBean bean = datas.get(position);

            car_number.setText(bean.getVehicleNumber());
            car_user_name.setText(bean.getUserName());
            car_user_addr.setText(bean.getParkNumber() == null ? "未绑定车位" :bean.getParkNumber());
            car_user_phone.setText(bean.getTelephone());

            car_btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bean.getTelephone() != null && !"".equals(bean.getTelephone().trim())){
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+bean.getTelephone()));
                        startActivity(intent);
                    }else{
                        TipUtil.show("电话号码错误，请核查后再拨");
                    }
                }
            });

            return convertView;
        }


    }

}
