/*
 * Draws one short horizontal line per ViewPager page, centred, with the current page in its own
 * color. The current index is kept in sync by a page-change listener that setViewPager installs.
 * Nothing is drawn until setViewPager is called.
 */
package com.brivivel.linquan.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 每页一条短线，当前页高亮
 */
public class LinePageIndicator extends View {

	private ViewPager viewPager;
	private int current;
	private Paint paint = new Paint();
	private float lineWidth, gap, lineHeight;

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes are given in dp and converted to pixels. For example, density 2 gives 32 px lines,
		// 12 px gaps and a 6 px height.
		float density = getResources().getDisplayMetrics().density;
		lineWidth = 16 * density;
		gap = 6 * density;
		lineHeight = 3 * density;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		current = pager.getCurrentItem();
		// ViewPager keeps only one listener through this setter, so this replaces any listener set
		// earlier on the pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				current = position;
				invalidate();
			}
		});
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the height is wrapped, to the line plus padding. The width follows the parent's
		// spec.
		int height = (int) (lineHeight + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewPager == null) {
			return;
		}
		// The pager must have an adapter by the first draw.
		int count = viewPager.getAdapter().getCount();
		// For example, 3 pages at density 1 need 3*16 + 2*6 = 60 px, so in a 100 px view the lines
		// start at 20.
		float left = (getWidth() - count * lineWidth - (count - 1) * gap) / 2;
		float top = (getHeight() - lineHeight) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? 0xFF33B5E5 : 0xFFBBBBBB);
			float x = left + i * (lineWidth + gap);
			canvas.drawRect(x, top, x + lineWidth, top + lineHeight, paint);
		}
	}
}
