// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * How the y axis labels are drawn.
 */
public class YLabels {

	private Typeface typeface;
	private int labelCount = 6;

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	/** Number of values written along the y axis (at least 2). */
	public void setLabelCount(int count) {
		this.labelCount = Math.max(2, count);
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public int getLabelCount() {
		return labelCount;
	}
}
