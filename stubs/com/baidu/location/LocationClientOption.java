// Stand-in for the Baidu Location SDK (com.baidu.location): only the members this app calls.
package com.baidu.location;

/**
 * How a LocationClient locates.
 */
public class LocationClientOption {

	private boolean openGps = false;
	private String coorType = "gcj02";
	private int scanSpan = 0;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** The coordinate system of the fixes, e.g. "bd09ll". */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; below 1000 only one fix is made. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	int getScanSpan() {
		return scanSpan;
	}
}
