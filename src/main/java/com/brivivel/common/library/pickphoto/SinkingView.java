/*
 * View that paints a translucent rectangle from the top down over the part still to be uploaded.
 */
package com.brivivel.common.library.pickphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在图片上的半透明遮罩，遮住还没上传的部分
 */
public class SinkingView extends View {

	/**
	 * Starts at 1, which draws a zero-height mask until progress is set lower.
	 */
	private float percent = 1;
	private Paint paint = new Paint();

	public SinkingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x99000000);
	}

	/** 上传进度，0到1 */
	public void setPercent(float percent) {
		this.percent = percent;
		postInvalidate();
	}

	public void clear() {
		setPercent(1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Mask height is height × (1 − percent): at 0.25 on a 200 px view the top 150 px are
		// covered, and at 1 nothing is.
		canvas.drawRect(0, 0, getWidth(), getHeight() * (1 - percent), paint);
	}
}
