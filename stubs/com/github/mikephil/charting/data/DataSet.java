// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

/**
 * A named list of entries and the colours to draw them in.
 */
public abstract class DataSet {

	private final ArrayList<Entry> yVals;
	private final String label;
	private int[] colors = new int[] { 0xFF000000 };

	public DataSet(ArrayList<Entry> yVals, String label) {
		this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
		this.label = label;
	}

	/**
	 * Each value is a colour resource id, resolved through the context, or else a plain ARGB
	 * colour (as in ColorTemplate).
	 */
	public void setColors(int[] colors, Context context) {
		this.colors = resolveColors(colors, context);
	}

	public ArrayList<Entry> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public int[] getColors() {
		return colors;
	}

	/** The colour for the entry at index i (the colours repeat). */
	public int getColor(int i) {
		return colors[i % colors.length];
	}

	static int[] resolveColors(int[] values, Context context) {
		if (values == null || values.length == 0) {
			return new int[] { 0xFF000000 };
		}
		int[] resolved = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			resolved[i] = values[i];
			// A resource id has a package id (0x01 to 0x7f) in its top byte; opaque ARGB colours
			// have 0xff there.
			int packageId = values[i] >>> 24;
			if (packageId >= 0x01 && packageId <= 0x7f) {
				try {
					resolved[i] = context.getColor(values[i]);
				} catch (Resources.NotFoundException e) {
					// not a colour resource: a plain colour
				}
			}
		}
		return resolved;
	}
}
