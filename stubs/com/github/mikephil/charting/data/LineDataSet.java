// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import android.content.Context;

import java.util.ArrayList;

/**
 * A data set drawn as a line with a circle on each entry.
 */
public class LineDataSet extends DataSet {

	private float lineWidth = 1.0F;
	private float circleSize = 3.0F;
	private int[] circleColors = new int[] { 0xFF000000 };

	public LineDataSet(ArrayList<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	public void setCircleSize(float size) {
		this.circleSize = size;
	}

	/** Same kinds of values as setColors. */
	public void setCircleColors(int[] colors, Context context) {
		this.circleColors = resolveColors(colors, context);
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public int getCircleColor(int i) {
		return circleColors[i % circleColors.length];
	}
}
