/*
 * Draws the text as a normal TextView, then, while the line flag is on, paints a bar across the
 * full width at the bottom; setIsHorizontaline redraws at once.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 统计图表的标题 Tab, 选中时在底部画一条与文字同色的横线
 */
public class ChartTitleTextView extends TextView {

	private boolean isHorizontaline;
	private Paint linePaint = new Paint();

	public ChartTitleTextView(Context context) {
		super(context);
	}

	public ChartTitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示或隐藏底部的横线
	 */
	public void setIsHorizontaline(boolean isHorizontaline) {
		this.isHorizontaline = isHorizontaline;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isHorizontaline) {
			// The color is read on every draw, so the bar follows any change in the text color,
			// such as a state-based color list.
			linePaint.setColor(getCurrentTextColor());
			// 3 dp in pixels: on a density of 2.0 the bar is 6 px tall.
			float lineHeight = 3 * getResources().getDisplayMetrics().density;
			// The bar is painted over the lowest rows of the view rather than below it, so it adds
			// no height and may cover text that reaches the bottom.
			canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), linePaint);
		}
	}
}
