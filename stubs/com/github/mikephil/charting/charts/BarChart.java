// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Draws the entries as bars: each x slot is shared by one bar per data set.
 */
public class BarChart extends BarLineChartBase {

	private boolean drawBarShadow = true;
	private boolean threeD = false;

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Draws a grey bar the full height of the chart behind each bar. */
	public void setDrawBarShadow(boolean enabled) {
		this.drawBarShadow = enabled;
	}

	/** Draws each bar with a darker side and top, so it looks like a block. */
	public void set3DEnabled(boolean enabled) {
		this.threeD = enabled;
	}

	@Override
	protected void drawData(Canvas canvas, RectF content) {
		int sets = Math.max(1, data.getDataSets().size());
		float slot = slotWidth(content);
		float space = slot * 0.2f;
		float barWidth = (slot - space) / sets;
		float depth = threeD ? Math.min(barWidth / 3, 8 * density) : 0;
		float zeroY = yPos(content, 0);
		textPaint.setTypeface(valueTypeface);
		textPaint.setTextAlign(Paint.Align.CENTER);
		drawPaint.setStyle(Paint.Style.FILL);
		for (int s = 0; s < data.getDataSets().size(); s++) {
			DataSet set = data.getDataSets().get(s);
			for (int i = 0; i < set.getYVals().size(); i++) {
				Entry e = set.getYVals().get(i);
				float left = content.left + e.getXIndex() * slot + space / 2 + s * barWidth;
				float right = left + barWidth - depth;
				float y = yPos(content, e.getVal());
				if (drawBarShadow) {
					drawPaint.setColor(0xFFE0E0E0);
					canvas.drawRect(left, content.top, right, content.bottom, drawPaint);
				}
				int color = set.getColor(i);
				drawPaint.setColor(color);
				canvas.drawRect(left, Math.min(y, zeroY), right, Math.max(y, zeroY), drawPaint);
				if (depth > 0) {
					drawPaint.setColor(darker(color));
					canvas.drawRect(right, Math.min(y, zeroY) - depth, right + depth, Math.max(y, zeroY) - depth,
							drawPaint);
					canvas.drawRect(left + depth, Math.min(y, zeroY) - depth, right, Math.min(y, zeroY), drawPaint);
				}
				canvas.drawText(format(e.getVal()), (left + right) / 2, Math.min(y, zeroY) - depth - 2 * density,
						textPaint);
			}
		}
	}

	private static int darker(int color) {
		int r = ((color >> 16) & 0xFF) * 7 / 10;
		int g = ((color >> 8) & 0xFF) * 7 / 10;
		int b = (color & 0xFF) * 7 / 10;
		return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
	}
}
