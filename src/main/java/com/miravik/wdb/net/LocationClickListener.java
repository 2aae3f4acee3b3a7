/*
 * Forwards clicks on the location text to LocationPicker.openLocationPicker, which starts the map
 * screen for a result.
 */
package com.miravik.wdb.net;

import android.view.View;

/**
 * 
 * 文本点击监听
 * 
 */
class LocationClickListener implements View.OnClickListener {

	final LocationPicker outer;

	LocationClickListener(LocationPicker locationPicker) {
		this.outer = locationPicker;
	}

	@Override
	public void onClick(View v) {
		outer.openLocationPicker(0);
	}

}
