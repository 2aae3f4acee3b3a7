// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.utils.Legend;

/**
 * A view that keeps the data it is given and draws it plainly: the chart itself (drawn by the
 * subclass), the description in the lower right corner and, if enabled, a legend below.
 */
public abstract class Chart extends View {

	protected ChartData data;
	protected String description = "";
	protected Typeface valueTypeface;
	protected boolean drawLegend = true;
	protected final Legend legend = new Legend();

	/** Range of the data, updated by setData and notifyDataSetChanged. */
	protected float yMin = 0;
	protected float yMax = 0;
	protected int xCount = 0;

	protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final float density;

	public Chart(Context context) {
		this(context, null);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		textPaint.setColor(0xFF505050);
		textPaint.setTextSize(10 * density);
	}

	public void setValueTypeface(Typeface typeface) {
		this.valueTypeface = typeface;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDrawLegend(boolean enabled) {
		this.drawLegend = enabled;
	}

	public void setData(ChartData data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public ChartData getData() {
		return data;
	}

	public Legend getLegend() {
		return legend;
	}

	/** Reads the range of the data again, after the data set was changed. */
	public void notifyDataSetChanged() {
		if (data == null) {
			yMin = 0;
			yMax = 0;
			xCount = 0;
		} else {
			yMin = data.getYMin();
			yMax = data.getYMax();
			xCount = data.getXValCount();
		}
		invalidate();
	}

	protected boolean hasEntries() {
		if (data == null) {
			return false;
		}
		for (DataSet set : data.getDataSets()) {
			if (!set.getYVals().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** Height kept free below the chart for the legend. */
	protected float legendHeight() {
		return drawLegend && hasEntries() ? textPaint.getTextSize() * 2 : 0;
	}

	/** Draws the chart into the view minus the room for the legend. */
	protected abstract void drawChart(Canvas canvas, float bottom);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		textPaint.setTypeface(null);
		if (!hasEntries()) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
			return;
		}
		float legend = legendHeight();
		drawChart(canvas, getHeight() - legend);
		if (description != null && description.length() > 0) {
			textPaint.setTypeface(null);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - 4 * density, getHeight() - legend - 4 * density, textPaint);
		}
		if (legend > 0) {
			drawLegend(canvas, getHeight() - legend);
		}
	}

	/** One coloured box and label per data set, in one row centered below the chart. */
	private void drawLegend(Canvas canvas, float top) {
		float box = textPaint.getTextSize();
		float gap = 6 * density;
		float width = 0;
		for (DataSet set : data.getDataSets()) {
			width += box + gap + textPaint.measureText(label(set)) + 2 * gap;
		}
		float x = (getWidth() - width) / 2f;
		float y = top + (legendHeight() - box) / 2f;
		textPaint.setTextAlign(Paint.Align.LEFT);
		for (DataSet set : data.getDataSets()) {
			drawPaint.setStyle(Paint.Style.FILL);
			drawPaint.setColor(set.getColor(0));
			canvas.drawRect(x, y, x + box, y + box, drawPaint);
			x += box + gap;
			canvas.drawText(label(set), x, y + box - textPaint.descent() / 2, textPaint);
			x += textPaint.measureText(label(set)) + 2 * gap;
		}
	}

	private static String label(DataSet set) {
		return set.getLabel() == null ? "" : set.getLabel();
	}
}
