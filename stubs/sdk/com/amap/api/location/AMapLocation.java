// Stand-in for the location SDK's AMapLocation: a copy of an Android location fix; the address is the
// coordinates as text (no geocoding service here).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}

	public AMapLocException getAMapException() {
		return new AMapLocException();
	}

	public String getAddress() {
		return getLatitude() + "," + getLongitude();
	}
}
