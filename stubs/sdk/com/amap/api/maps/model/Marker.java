// Stand-in for the map SDK's Marker: a marker on the map, made from its options.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

	private List<Marker> markers; // the map's markers, drawn in list order
	private MarkerOptions options;

	public Marker(List<Marker> markers, MarkerOptions options) {
		this.markers = markers;
		this.options = options;
	}

	public MarkerOptions getOptions() {
		return options;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}

	public void setToTop() {
		markers.remove(this);
		markers.add(this);
	}

	public void hideInfoWindow() {
		// the stand-in map never shows an info window
	}
}
