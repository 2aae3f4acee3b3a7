// Stand-in for the Baidu Map SDK v3 (com.baidu.mapapi): only the members this app calls.
package com.baidu.mapapi.map;

/**
 * An image for a marker on the map. The app only passes it (unset) to MyLocationConfiguration.
 */
public class BitmapDescriptor {
}
