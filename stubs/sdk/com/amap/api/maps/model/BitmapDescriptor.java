// Stand-in for the map SDK's BitmapDescriptor: keeps the view a marker icon is made from.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {

	private View view;

	BitmapDescriptor(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
