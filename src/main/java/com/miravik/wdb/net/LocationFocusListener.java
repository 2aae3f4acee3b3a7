/*
 * When the location text gains focus, hides the soft keyboard and opens the map location screen
 * for a result.
 */
package com.miravik.wdb.net;

import android.view.View;

/**
 * 聚焦监听
 * 
 */
class LocationFocusListener implements View.OnFocusChangeListener {
	final LocationPicker outer;

	LocationFocusListener(LocationPicker locationPicker) {
		this.outer = locationPicker;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			outer.hideKeyboard(v);
			outer.openLocationPicker(0);
		}
	}

}
