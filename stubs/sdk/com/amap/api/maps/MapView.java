// Stand-in for the map SDK's MapView: a plain light background with each marker's icon view placed at its
// position scaled into the last camera bounds (anchored at the icon's bottom centre).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

	private AMap map = new AMap(this);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF2EFE9);
		CameraUpdate camera = map.getCameraUpdate();
		if (camera == null) {
			return;
		}
		LatLngBounds b = camera.getBounds();
		int pad = camera.getPadding();
		for (Marker marker : map.getMarkers()) {
			View icon = marker.getOptions().getIcon().getView();
			icon.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			icon.layout(0, 0, icon.getMeasuredWidth(), icon.getMeasuredHeight());
			LatLng p = marker.getPosition();
			float x = pad + scale(p.longitude, b.southwest.longitude, b.northeast.longitude) * (getWidth() - 2 * pad);
			float y = pad + (1 - scale(p.latitude, b.southwest.latitude, b.northeast.latitude)) * (getHeight() - 2 * pad);
			canvas.save();
			canvas.translate(x - icon.getWidth() / 2, y - icon.getHeight());
			icon.draw(canvas);
			canvas.restore();
		}
	}

	// where v lies between min and max, 0..1 (the middle when all points share one value)
	private static float scale(double v, double min, double max) {
		return max == min ? 0.5f : (float) ((v - min) / (max - min));
	}
}
