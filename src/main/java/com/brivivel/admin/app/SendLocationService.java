package com.brivivel.admin.app;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.brivivel.admin.bean.JctdCommonResBean;
import com.brivivel.admin.bean.JctdMemberLocationBean;
import com.brivivel.linquan.common.http.HttpUtils;
import com.brivivel.linquan.common.http.ServerResponseHandler;
import com.brivivel.linquan.common.utils.LogUtils;

import java.util.List;

import org.androidannotations.annotations.EService;
import org.apache.http.Header;

@EService
public class SendLocationService extends Service implements AMapLocationListener {

	public class LocationBinder extends Binder {

	}
	
	public static final int LOC_INTERVAL_TIME = 600000;// 10分钟
	
	private LocationManagerProxy mLocationManagerProxy;
	
	
	JctdMemberLocationBean bean = new JctdMemberLocationBean();
	
	MyPrefs_ mPrefs;
	
	public SendLocationService(){
		mPrefs = MyApplication_.getInstance().getMyPrefs();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.i("定位服务--onBind");
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.i("定位服务--onCreate");
		
		//设置定位参数
		bean.setUserId(mPrefs.userId().get());
		bean.setSiteId(mPrefs.siteId().get());
		
		//初始化定位
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// 开启GPS定位
		mLocationManagerProxy.setGpsEnable(true); 
		//定位周期10分钟,最小距离5米
		mLocationManagerProxy.requestLocationData("lbs",LOC_INTERVAL_TIME, 5, this);
		
	}

	@Override
	public int onStartCommand(Intent i, int flags, int startId){
		LogUtils.i("定位服务--onStartCommand");
		return super.onStartCommand(i, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		LogUtils.i("定位服务--onDestroy");
		
		//关闭定位
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
		
		super.onDestroy();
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
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0 && MyApplication_.getInstance().isLocationServiceRunning()) {
			
			LogUtils.i("定位成功--" + amapLocation.getAddress());
			
			//上传定位信息到服务器,当前定位开关打开时
			bean.setLatitude(amapLocation.getLatitude() + "");
			bean.setLongitude(amapLocation.getLongitude() + "");
			
			HttpUtils.postData("http://m.service.example/memberLocationMng/memberLocation.do", bean,
					new ServerResponseHandler<JctdCommonResBean>() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								List<JctdCommonResBean> response) {
							if (response.get(0).getStatus()) {
								LogUtils.i("定位信息上传成功--");
							} else {
								LogUtils.i("定位信息上传失败--");
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString,
								Throwable throwable) {
							LogUtils.i("定位信息上传失败--");
						}
					});
		}
	}
	
}
