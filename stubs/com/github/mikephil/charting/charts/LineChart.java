// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

/**
 * Draws each data set as a polyline through its entries (in the middle of their x slots), with a
 * circle and the value at each entry.
 */
public class LineChart extends BarLineChartBase {

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawData(Canvas canvas, RectF content) {
		float slot = slotWidth(content);
		textPaint.setTypeface(valueTypeface);
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (DataSet set : data.getDataSets()) {
			ArrayList<Entry> entries = set.getYVals();
			float lineWidth = 1;
			float circleSize = 3;
			if (set instanceof LineDataSet) {
				lineWidth = ((LineDataSet) set).getLineWidth();
				circleSize = ((LineDataSet) set).getCircleSize();
			}
			Path path = new Path();
			for (int i = 0; i < entries.size(); i++) {
				Entry e = entries.get(i);
				// Each point sits half a slot past its x index, in the middle of its slot, whereas
				// MPAndroidChart puts a line entry at its x index, so the first point falls on the
				// left axis.
				float x = content.left + (e.getXIndex() + 0.5f) * slot;
				float y = yPos(content, e.getVal());
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			drawPaint.setStyle(Paint.Style.STROKE);
			drawPaint.setStrokeWidth(lineWidth * density);
			drawPaint.setColor(set.getColor(0));
			canvas.drawPath(path, drawPaint);

			drawPaint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < entries.size(); i++) {
				Entry e = entries.get(i);
				float x = content.left + (e.getXIndex() + 0.5f) * slot;
				float y = yPos(content, e.getVal());
				drawPaint.setColor(set instanceof LineDataSet ? ((LineDataSet) set).getCircleColor(i) : set.getColor(i));
				canvas.drawCircle(x, y, circleSize * density / 2, drawPaint);
				canvas.drawText(format(e.getVal()), x, y - circleSize * density, textPaint);
			}
		}
		drawPaint.setStrokeWidth(1);
	}
}
