// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.utils;

/**
 * Where the legend (one coloured box and label per data set) is drawn.
 */
public class Legend {

	public enum LegendPosition {
		BELOW_CHART_CENTER
	}

	private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public LegendPosition getPosition() {
		return position;
	}
}
