// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

/**
 * A chart with an x axis (one slot per x index, labelled by the x values) and a y axis (evenly
 * spaced values from the smaller of 0 and the lowest value up to the highest value).
 */
public abstract class BarLineChartBase extends Chart {

	protected boolean drawVerticalGrid = true;
	protected boolean drawGridBackground = true;
	protected final XLabels xLabels = new XLabels();
	protected final YLabels yLabels = new YLabels();

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawVerticalGrid(boolean enabled) {
		this.drawVerticalGrid = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		this.drawGridBackground = enabled;
	}

	public XLabels getXLabels() {
		return xLabels;
	}

	public YLabels getYLabels() {
		return yLabels;
	}

	/** Lowest value of the y axis. */
	protected float axisMin() {
		return Math.min(0, yMin);
	}

	/** Highest value of the y axis. */
	protected float axisMax() {
		float min = axisMin();
		return yMax > min ? yMax : min + 1;
	}

	/** The y coordinate of value v inside the content area. */
	protected float yPos(RectF content, float v) {
		return content.bottom - (v - axisMin()) / (axisMax() - axisMin()) * content.height();
	}

	/** Width of the slot of one x index. */
	protected float slotWidth(RectF content) {
		return content.width() / Math.max(1, xCount);
	}

	/** Draws the data sets inside the content area. */
	protected abstract void drawData(Canvas canvas, RectF content);

	@Override
	protected void drawChart(Canvas canvas, float bottom) {
		float pad = 6 * density;
		float textHeight = textPaint.getTextSize();
		int labelCount = yLabels.getLabelCount();
		float step = (axisMax() - axisMin()) / (labelCount - 1);

		textPaint.setTypeface(yLabels.getTypeface());
		float labelWidth = 0;
		for (int i = 0; i < labelCount; i++) {
			labelWidth = Math.max(labelWidth, textPaint.measureText(format(axisMin() + i * step)));
		}
		RectF content = new RectF(labelWidth + 2 * pad, pad + textHeight, getWidth() - pad,
				bottom - textHeight - 2 * pad);
		if (content.width() <= 0 || content.height() <= 0) {
			return;
		}

		drawPaint.setStyle(Paint.Style.FILL);
		if (drawGridBackground) {
			drawPaint.setColor(0xFFF0F0F0);
			canvas.drawRect(content, drawPaint);
		}

		// y axis labels and horizontal grid lines
		drawPaint.setColor(0xFFD0D0D0);
		drawPaint.setStrokeWidth(1);
		textPaint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < labelCount; i++) {
			float v = axisMin() + i * step;
			float y = yPos(content, v);
			canvas.drawLine(content.left, y, content.right, y, drawPaint);
			canvas.drawText(format(v), content.left - pad, y + textHeight / 3, textPaint);
		}

		// x axis labels (at the bottom) and vertical grid lines
		float slot = slotWidth(content);
		textPaint.setTypeface(xLabels.getTypeface());
		textPaint.setTextAlign(xLabels.isCenterXLabelText() ? Paint.Align.CENTER : Paint.Align.LEFT);
		for (int i = 0; i < xCount; i++) {
			float x = content.left + i * slot;
			if (drawVerticalGrid) {
				canvas.drawLine(x, content.top, x, content.bottom, drawPaint);
			}
			if (i < data.getXVals().size() && data.getXVals().get(i) != null) {
				float tx = xLabels.isCenterXLabelText() ? x + slot / 2 : x;
				canvas.drawText(String.valueOf(data.getXVals().get(i)), tx, content.bottom + pad + textHeight,
						textPaint);
			}
		}
		drawPaint.setColor(0xFF909090);
		canvas.drawLine(content.left, content.bottom, content.right, content.bottom, drawPaint);
		canvas.drawLine(content.left, content.top, content.left, content.bottom, drawPaint);

		drawData(canvas, content);
	}

	/** A value as written on the axis and above the entries. */
	protected static String format(float v) {
		if (v == Math.round(v)) {
			return String.valueOf(Math.round(v));
		}
		return String.format(java.util.Locale.US, "%.1f", v);
	}
}
