/*
 * GridView that measures to its full height, so every row shows inside a scrolling parent.
 */
package com.brivivel.common.library.pickphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在滚动界面中展开全部行的GridView
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for AT_MOST a very large height. The shift keeps that size within the bits
		// MeasureSpec holds for size, leaving the top bits free for the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
