// Stand-in for the Baidu Location SDK (com.baidu.location): only the members this app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands its listeners location fixes on the main thread, from start() until stop(): one at once,
 * then one every scan span if the option's span is 1000 ms or more. There is no positioning here:
 * a fix is read from the system properties "baidu.location.latitude", "baidu.location.longitude"
 * and "baidu.location.radius" (metres), by default 39.915, 116.404 (Beijing) and 40, and is taken
 * to be in the coordinate system the option asks for.
 */
public class LocationClient {

	static final double DEFAULT_LATITUDE = 39.915;
	static final double DEFAULT_LONGITUDE = 116.404;
	static final float DEFAULT_RADIUS = 40;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.getScanSpan() >= 1000) {
				handler.postDelayed(this, option.getScanSpan());
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	private static BDLocation currentLocation() {
		return new BDLocation(property("baidu.location.latitude", DEFAULT_LATITUDE),
				property("baidu.location.longitude", DEFAULT_LONGITUDE),
				(float) property("baidu.location.radius", DEFAULT_RADIUS));
	}

	private static double property(String name, double defaultValue) {
		String value = System.getProperty(name);
		if (value == null || value.trim().length() == 0) {
			return defaultValue;
		}
		return Double.parseDouble(value.trim());
	}
}
