// Stand-in for the Baidu Map SDK v3 (com.baidu.mapapi): only the members this app calls.
package com.baidu.mapapi.map;

/**
 * The map shown by a MapView. It keeps the last location data it is given.
 */
public class BaiduMap {

	private MyLocationData locationData;

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
		this.locationData = data;
	}

	/** The last data given to setMyLocationData, or null. */
	public MyLocationData getLocationData() {
		return locationData;
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}
}
