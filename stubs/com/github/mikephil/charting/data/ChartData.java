// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * The labels of the x axis and the data sets drawn against them.
 */
public abstract class ChartData {

	private final ArrayList<String> xVals;
	private final ArrayList<? extends DataSet> dataSets;

	public ChartData(ArrayList<String> xVals, ArrayList<? extends DataSet> dataSets) {
		this.xVals = xVals == null ? new ArrayList<String>() : xVals;
		this.dataSets = dataSets == null ? new ArrayList<DataSet>() : dataSets;
	}

	public ArrayList<String> getXVals() {
		return xVals;
	}

	public ArrayList<? extends DataSet> getDataSets() {
		return dataSets;
	}

	/** Number of x positions: the labels, or more if an entry lies past them. */
	public int getXValCount() {
		int count = xVals.size();
		for (DataSet set : dataSets) {
			for (Entry e : set.getYVals()) {
				count = Math.max(count, e.getXIndex() + 1);
			}
		}
		return count;
	}

	public float getYMin() {
		float min = Float.MAX_VALUE;
		for (DataSet set : dataSets) {
			for (Entry e : set.getYVals()) {
				min = Math.min(min, e.getVal());
			}
		}
		return min == Float.MAX_VALUE ? 0 : min;
	}

	public float getYMax() {
		float max = -Float.MAX_VALUE;
		for (DataSet set : dataSets) {
			for (Entry e : set.getYVals()) {
				max = Math.max(max, e.getVal());
			}
		}
		return max == -Float.MAX_VALUE ? 0 : max;
	}
}
