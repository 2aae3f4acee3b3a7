/*
 * Shows a Baidu map with the device's position and returns a latitude and longitude to the caller.
 * onCreate enables the location layer and creates a LocationClient that reports to
 * locationListener; the confirm button gets a LocationConfirmListener. returnLocation adds both
 * values as string extras to the launching intent and finishes with RESULT_OK. The map view's
 * lifecycle methods are called from the matching methods of the activity.
 */
package com.miravik.wdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;

/**
 * 地点选择 <br/>
 */
public class LocationActivity extends BaseActivity {

	MapView mapView;
	BaiduMap baiduMap;
	LocationClient locationClient;

	public LocationReceiveListener locationListener = new LocationReceiveListener(this);

	Button confirmButton;

	boolean firstLocate = true;

	private LocationMode locationMode;

	BitmapDescriptor marker;

	void returnLocation(String latitude, String longitude) {
		Intent data = getIntent();
		data.putExtra("latitude", latitude);
		data.putExtra("longitude", longitude);

		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);

		confirmButton = (Button) this.findViewById(R.id.button1);

		locationMode = LocationMode.NORMAL;
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new LocationConfirmListener(this));

		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);// 开启定位图层
		locationClient = new LocationClient(this); // 要定位，先创建locationClient对象，然后在对其配置定位参数；

		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 位置定位类型
		// Asks for a fix every 1000 milliseconds, with coordinates in the bd09ll system set just
		// above and GPS turned on.
		option.setScanSpan(1000);// 设置定位周期
		locationMode = LocationMode.NORMAL;
		
		MyLocationConfiguration config = new MyLocationConfiguration(locationMode, true, marker);
		baiduMap.setMyLocationConfigeration(config);
		// The options are applied before start, so the client begins with this GPS, coordinate
		// type and interval setup.
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onDestroy() {
		// 在activity执行onDestroy时执行mapView.onDestroy()
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		// The reference is cleared once the view is destroyed, after the stop and disable calls
		// that come before it.
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// 在activity执行onPause时执行mapView.onPause()
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 在activity执行onResume时执行mapView.onResume()
		mapView.onResume();
		super.onResume();

	}
}
