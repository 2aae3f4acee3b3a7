/*
 * Reads the screen size in pixels and converts dp to pixels, rounding to nearest: 3dp at density
 * 1.5 is 4.5 + 0.5, so 5px.
 */
package com.miravik.wdb.net;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtils {

	/**
	 * 屏幕宽高（像素）
	 */
	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * dp 转像素，四舍五入
	 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
