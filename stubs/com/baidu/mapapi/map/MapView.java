// Stand-in for the Baidu Map SDK v3 (com.baidu.mapapi): only the members this app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The view that shows a map. It holds one BaiduMap; no tiles are drawn.
 */
public class MapView extends ViewGroup {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
