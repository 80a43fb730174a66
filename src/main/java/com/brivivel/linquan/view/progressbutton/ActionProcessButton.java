/*
 * Adds a loading animation to ProcessButton. While the state is loading, each draw paints a bar
 * along the bottom tenth of the button and requests the next frame.
 */
package com.brivivel.linquan.view.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;

/**
 * 加载中时在底部画一段来回移动的进度条
 */
public class ActionProcessButton extends ProcessButton {

	private static final int PERIOD = 1500;

	private Paint paint = new Paint();

	public ActionProcessButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFFF9800);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (state == ButtonState.loading) {
			int w = getWidth();
			int h = getHeight();
			float segment = w / 3f;
			// Slides from just off the left edge to the right edge every 1.5 s. For example, with
			// width 300 the segment is 100, and 750 ms into the period left = 750*400/1500 - 100 =
			// 100.
			float left = (SystemClock.uptimeMillis() % PERIOD) * (w + segment) / PERIOD - segment;
			canvas.drawRect(left, h - h / 10f, left + segment, h, paint);
			// Redrawing continues only while loading. The invalidate in setState draws the next
			// frame without the bar.
			invalidate();
		}
	}
}
