// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * How the x axis labels are drawn.
 */
public class XLabels {

	public enum XLabelPosition {
		BOTTOM
	}

	private boolean centerXLabelText = false;
	private XLabelPosition position = XLabelPosition.BOTTOM;
	private Typeface typeface;

	/** Centers each label between two x positions instead of on its position. */
	public void setCenterXLabelText(boolean center) {
		this.centerXLabelText = center;
	}

	public void setPosition(XLabelPosition position) {
		this.position = position;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public boolean isCenterXLabelText() {
		return centerXLabelText;
	}

	public XLabelPosition getPosition() {
		return position;
	}

	public Typeface getTypeface() {
		return typeface;
	}
}
