// Stand-in for the MPAndroidChart 1.x library (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.utils;

/**
 * Ready-made colour sets. They hold plain ARGB colours, which DataSet.setColors accepts as well
 * as colour resource ids.
 */
public class ColorTemplate {

	public static final int[] FRESH_COLORS = new int[] { 0xFF26A69A, 0xFF9CCC65, 0xFF29B6F6, 0xFF66BB6A,
			0xFFD4E157 };

	public static final int[] COLORFUL_COLORS = new int[] { 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047,
			0xFF1E88E5 };
}
