/*
 * Takes each location fix from the Baidu location client and shows it as the map's own-location
 * marker, using the fix radius as accuracy. Only the first fix, tracked by the activity's
 * firstLocate flag, moves the camera to that point. Later fixes update the marker without pulling
 * the map away from where the user panned it.
 */
package com.miravik.wdb.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 获取地址回调
 * 
 */
public class LocationReceiveListener implements BDLocationListener {
    final LocationActivity activity;

    public LocationReceiveListener(LocationActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
	if (location == null || activity.mapView == null)
	    return;
	MyLocationData locationData = new MyLocationData.Builder().accuracy(
		location.getRadius()).direction(100).latitude(
		location.getLatitude()).longitude(location.getLongitude())
		.build();
	activity.baiduMap.setMyLocationData(locationData);
	if (activity.firstLocate) {
	    activity.firstLocate = false;
	    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
	    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
	    activity.baiduMap.animateMapStatus(update);
	}
    }
}
