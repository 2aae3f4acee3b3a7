// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Chart data made of line data sets.
 */
public class LineData extends ChartData {

	public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
