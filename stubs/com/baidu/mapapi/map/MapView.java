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
	private boolean paused = false;
	private boolean destroyed = false;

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
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public void onDestroy() {
		destroyed = true;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
