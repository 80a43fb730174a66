/*
 * Shows the locations of staff on a map and the details of whoever the user taps. At startup the
 * map view gets the saved state, its listeners are attached, and a location query is posted using
 * the signed-in user's credentials read from `mPrefs`. Each returned record becomes a marker whose
 * snippet stores that record's index in `stuffBeans`, and the camera is then fitted around all of
 * them. The info-window adapter reads that index back to fill one reused popup view. As the map's
 * location source, `activate` starts AMap location updates and `deactivate` stops them, with fixes
 * forwarded to the map's listener in between.
 */
package com.brivivel.admin.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brivivel.admin.app.ImageLoaderHelper;
import com.brivivel.admin.bean.JctdStuffLocationReqBean;
import com.brivivel.admin.bean.JctdStuffLocationResBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.utils.DateUtils;
import com.brivivel.linquan.view.custom.Switch;
import com.brivivel.quanlinadmin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;

/**
 * 职工定位
 */
@EActivity
public class StuffLocationActivity extends BaseActivity implements
		AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerDragListener,
		AMap.OnMapLoadedListener, View.OnClickListener, AMap.InfoWindowAdapter,
		LocationSource, AMapLocationListener {
	/**
	 * Age threshold in milliseconds, 30 * 60 * 1000 = 1,800,000. A colleague whose last location
	 * is older than this gets the yellow icon in `buildViewFromStuff`.
	 */
	public static final int LEAVE_TIME = 30 * 60 * 1000;

	private AMap aMap;
	private MapView mapView;
	private MarkerHolder markerHolder;// 地图标记holder
	/**
	 * Last query result, in server order. Marker snippets are indexes into this list, so it must
	 * keep the same order and contents between adding markers and opening info windows.
	 */
	private List<JctdStuffLocationResBean> stuffBeans = new ArrayList<JctdStuffLocationResBean>();
	/**
	 * Set by `activate` and cleared by `deactivate`. `onLocationChanged(AMapLocation)` forwards
	 * fixes only while it is non-null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in `activate` and destroyed and nulled in `deactivate`.
     */
    private LocationManagerProxy mAMapLocationManager;

	// 地图ActionBar右侧切换开关
	@ViewById
	Switch switch_loc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stuff_location);

		// 地图声明周期控制
		mapView = (MapView) findViewById(R.id.map);
		// `MapView` needs `onCreate` with the saved state before `getMap` is called in `init`. The
		// remaining lifecycle calls are forwarded in `onResume`, `onPause`, `onSaveInstanceState`
		// and `onDestroy`.
		mapView.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Initialize mapView
	 */
	private void init() {
		// Guarded so that `setUpMap`, and with it the network query, runs only once per map
		// instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		initActionBar();
	}

	/**
	 * 设置地图ActionBar
	 */
	private void initActionBar() {
		switch_loc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
				} else {
					aMap.setMapType(AMap.MAP_TYPE_NORMAL);
				}
			}
		});
	}

	private void setUpMap() {
		// Makes `activate` and `deactivate` in this class the map's location provider. The
		// built-in locate button and my-location layer are switched off here.
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(false);
	    aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
		aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
		aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
		// Called last, so the info-window adapter and click listeners are registered before any
		// marker exists.
		addMarkersToMap();// 往地图上添加marker
	}

	/**
	 * 在地图上添加marker
	 */
	private void addMarkersToMap() {
		JctdStuffLocationReqBean bean = new JctdStuffLocationReqBean();
		bean.setUserId(this.mPrefs.userId().get());
		bean.setPassword(this.mPrefs.password().get());
		bean.setSiteId(this.mPrefs.siteId().get());
		bean.setUserName(this.mPrefs.userName().get());
		// The request is asynchronous, so markers and the camera move happen only in `onSuccess`.
		// No failure callback is overridden here.
		HttpUtils.postData("https://api.server.example/memberLocationMng/queryLocation.do", bean,
				new ServerResponseHandler<JctdStuffLocationResBean>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							List<JctdStuffLocationResBean> response) {
						// Clears the list first so a repeated response replaces the old records
						// rather than appending to them.
						stuffBeans.clear();
						stuffBeans.addAll(response);
						for (int i = 0; i < stuffBeans.size(); i++) {
							JctdStuffLocationResBean bean = stuffBeans.get(i);
							// The snippet holds the loop index as text; for example, the third
							// record gets "2", which `getInfoWindow` parses back. The icon is a
							// bitmap rendered from the view built by `buildViewFromStuff`.
							MarkerOptions options = new MarkerOptions()
									.position(bean.getLocation())
									.title(bean.getUserName())
									.snippet(i+"")
									.icon(BitmapDescriptorFactory
											.fromView(buildViewFromStuff(bean)))
									.draggable(false);

							Marker marker = aMap.addMarker(options);
							// Raises each new marker above the ones added before it.
							marker.setToTop();
						}
						// Runs only after every marker has been added, fitting the camera to the
						// same list.
						moveCamera();// 移动镜头到显示所有的职工位置
					}
				});
	}

	private View buildViewFromStuff(JctdStuffLocationResBean bean) {
		View v = View.inflate(this, R.layout.layout_stuff_loc_icon, null);
		TextView name = (TextView) v.findViewById(R.id.tv_stuff_name);
		ImageView icon = (ImageView) v.findViewById(R.id.iv_stuff_icon);

		name.setText(bean.getUserName());
		// The current user's own marker is red; everyone else is coloured by age. Example: a fix
		// 40 minutes old gives 2,400,000 > 1,800,000, so yellow; one 10 minutes old gives 600,000,
		// so green.
		if (bean.getUserId() == mPrefs.userId().get()) {//自己是红色
			icon.setImageResource(R.drawable.loc_icon_red);
		} else {
			if (System.currentTimeMillis() - bean.getLocationTime().getTime() > LEAVE_TIME) {//超过半个小时
				icon.setImageResource(R.drawable.loc_icon_yellow);
			} else {
				icon.setImageResource(R.drawable.loc_icon_green);
			}
		}

		return v;
	}

	/**
	 * 自定义infowindow内容,显示marker标题
	 */
	@Override
	public View getInfoContents(Marker marker) {
		TextView tv = new TextView(this);
		tv.setText(marker.getTitle());
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return tv;
	}

	/**
	 * 自定义一个图层，不要使用infowindow
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		// The popup view is inflated once and reused for every marker. Its fields are overwritten
		// on each call.
		if (null == markerHolder) {
			markerHolder = new MarkerHolder();
			markerHolder.parent = View.inflate(this,
					R.layout.layout_stuff_loc_window, null);
			markerHolder.stuff_image = (ImageView) markerHolder.parent
					.findViewById(R.id.stuff_image);
			markerHolder.stuff_name = (TextView) markerHolder.parent
					.findViewById(R.id.stuff_name);
			markerHolder.stuff_phone = (TextView) markerHolder.parent
					.findViewById(R.id.stuff_phone);
			markerHolder.stuff_last_time = (TextView) markerHolder.parent
					.findViewById(R.id.stuff_last_time);
		}

		// Maps the marker back to its record through the index stored in the snippet by
		// `addMarkersToMap`.
		JctdStuffLocationResBean bean = stuffBeans.get(Integer.parseInt(marker.getSnippet()));
		ImageLoaderHelper.displayImage(bean.getUserImg(),
				markerHolder.stuff_image, ImageLoaderHelper.ImageLoadingType.AVATAR);
		String groupName = bean.getGroup();
		// A null group adds nothing; a group "A" shows as the name followed by "(A)".
		groupName = (null == groupName) ? "" : "(" + groupName + ")";
		markerHolder.stuff_name.setText(bean.getUserName()
				+ groupName);
		markerHolder.stuff_phone.setText(bean.getTelephone());
		// Relative time of the last fix followed by a fixed suffix.
		markerHolder.stuff_last_time.setText(DateUtils
				.getFlexibleDate(bean.getLocationTime().getTime())
				+ "在这里");
		return markerHolder.parent;
	}

	private class MarkerHolder {
		public View parent;
		public ImageView stuff_image;
		public TextView stuff_name;
		public TextView stuff_phone;
		public TextView stuff_last_time;
	}

	@Override
	public void onMapLoaded() {

	}

	/**
	 * 对marker标注点点击响应事件
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.setToTop();// 设置marker置顶
		// Returning `false` leaves the default click handling to the map, so the info window still
		// opens.
		return false;
	}

	/**
	 * 对marker标注点的infoWindow点击响应事件
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		// Tapping the popup simply closes it.
		marker.hideInfoWindow();
	}

	/**
	 * 移动镜头以显示所有职工位置
	 */
	private void moveCamera() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// With no records there is nothing to include, so the camera is left where it is.
		if (stuffBeans == null || stuffBeans.isEmpty()) {
			return;
		}

		for (JctdStuffLocationResBean bean : stuffBeans) {
			builder.include(bean.getLocation());
		}
		// 100 is the padding in pixels kept around the fitted bounds.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
				100));
	}

	@Override
	public void onMarkerDrag(Marker marker) {

	}

	@Override
	public void onMarkerDragEnd(Marker marker) {

	}

	@Override
	public void onMarkerDragStart(Marker marker) {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Page timing is keyed by the class's simple name and paired with `onPageEnd` in
		// `onPause`.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A fix is passed to the map only while a listener is registered and the fix reports error
		// code 0.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null
					&& amapLocation.getAMapException().getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
			}
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		if (mAMapLocationManager == null) {
			// Created only once per activation. Results are delivered to
			// `onLocationChanged(AMapLocation)` in this class.
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			mAMapLocationManager.requestLocationData(
    				"lbs", -1, 10, this);
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			// Stops updates and releases the manager; nulling it below lets a later `activate`
			// create a fresh one.
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}
}
