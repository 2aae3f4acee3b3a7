/*
 * Turns a TextView into a location field: click and focus open LocationActivity for a result under
 * RequestCodes.requestCodeLocation. The host activity must forward its result to onLocationResult,
 * which shows the coordinates and returns them.
 */
package com.miravik.wdb.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.miravik.wdb.ui.LocationActivity;

/**
 * 位置选择
 * 
 */
public class LocationPicker {

	private Activity activity = null;
	private TextView locationText = null;

	public LocationPicker(Activity activity, TextView locationText) {
		this.activity = activity;
		this.locationText = locationText;
		bindListeners();
	}

	private void bindListeners() {
		View.OnClickListener ocListener = new LocationClickListener(this);
		locationText.setOnClickListener(ocListener);

		View.OnFocusChangeListener ofchListener = new LocationFocusListener(this);
		locationText.setOnFocusChangeListener(ofchListener);
	}

	public void openLocationPicker(int requestCode) {
		// The Baidu map SDK is initialised with the application context before the map screen
		// starts.
		SDKInitializer.initialize(activity.getApplicationContext());
		Intent intent = new Intent(activity, LocationActivity.class);
		activity.startActivityForResult(intent, RequestCodes.requestCodeLocation);
	}

	void hideKeyboard(View v) {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
			IBinder iBinder = v.getWindowToken();
			if (iBinder != null) {
				imm.hideSoftInputFromWindow(iBinder, 0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns {"1", longitude, latitude} and shows them as longitude,latitude, so latitude 31.2
	 * and longitude 121.5 give 121.5,31.2; otherwise returns {"0"}.
	 */
	public String[] onLocationResult(int requestCode, int responseCode,
			Intent data) {
		String[] rets = null;
		if (requestCode == RequestCodes.requestCodeLocation
				&& responseCode == Activity.RESULT_OK) {
			String lat = data.getStringExtra("latitude");
			String lng = data.getStringExtra("longitude");

			locationText.setText(lng + "," + lat);
			rets = new String[] { "1", lng, lat };
		} else {
			rets = new String[] { "0" };
		}
		return rets;
	}

}
