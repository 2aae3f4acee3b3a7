// Stand-in for the Baidu Map SDK v3 (com.baidu.mapapi): only the members this app calls.
package com.baidu.mapapi.map;

/**
 * The map shown by a MapView. It keeps what it is given: whether the "my location" layer is on,
 * its configuration, the last location data and the last change of view.
 */
public class BaiduMap {

	private boolean myLocationEnabled = false;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData locationData;
	private MapStatusUpdate mapStatusUpdate;

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		this.myLocationConfiguration = configuration;
	}

	public void setMyLocationData(MyLocationData data) {
		this.locationData = data;
	}

	/** The last data given to setMyLocationData, or null. */
	public MyLocationData getLocationData() {
		return locationData;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		this.mapStatusUpdate = update;
	}

	/** The last update given to animateMapStatus, or null. */
	public MapStatusUpdate getMapStatusUpdate() {
		return mapStatusUpdate;
	}
}
