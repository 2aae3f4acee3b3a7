// Stand-in for the Baidu Map SDK v3 (com.baidu.mapapi): only the members this app calls.
package com.baidu.mapapi.map;

/**
 * How the "my location" layer is shown.
 */
public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	/** customMarker may be null for the default marker. */
	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
