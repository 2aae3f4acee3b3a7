/*
 * On confirm, passes the latitude and longitude last set on the map's location layer to the
 * activity's returnLocation as strings. While no fix has arrived yet, it shows a toast asking the
 * user to wait.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.Toast;

/**
 * 确认点击监听器
 * 
 */
class LocationConfirmListener implements View.OnClickListener {
    final LocationActivity activity;

    LocationConfirmListener(LocationActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	if (activity.baiduMap.getLocationData() != null) {
	    double lat = activity.baiduMap.getLocationData().latitude;
	    double lng = activity.baiduMap.getLocationData().longitude;
	    activity.returnLocation(String.valueOf(lat), String.valueOf(lng));
	} else {
	    Toast.makeText(activity, "未获取到经纬度，请打开卫星定位，耐心等一会儿! ", Toast.LENGTH_SHORT).show();
	}
    }
}
