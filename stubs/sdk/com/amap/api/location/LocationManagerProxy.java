// Stand-in for the location SDK's LocationManagerProxy: hands on to Android's LocationManager (GPS provider when
// GPS is enabled, else network; a negative interval asks for one fix) and gives each fix as an AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private LocationManager manager;
	private boolean gpsEnable;
	private Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	/**
	 * The provider argument is ignored here; the SDK uses it to choose the location mode, while
	 * this stub picks GPS or network from setGpsEnable alone.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		LocationListener wrapper = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}
		};
		listeners.put(listener, wrapper);
		String p = gpsEnable ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		if (minTime < 0) {
			manager.requestSingleUpdate(p, wrapper, Looper.myLooper());
		} else {
			manager.requestLocationUpdates(p, minTime, minDistance, wrapper);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		manager.removeUpdates(listeners.remove(listener));
	}

	public void destroy() {
		for (LocationListener wrapper : listeners.values()) {
			manager.removeUpdates(wrapper);
		}
		listeners.clear();
	}
}
