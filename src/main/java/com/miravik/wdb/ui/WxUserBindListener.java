/*
 * Reacts to a spinner selection by passing the selected WxUserItem's value to
 * activity.loadDistricts. Every entry in the spinner's adapter must be a WxUserItem, or the cast
 * fails.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class WxUserBindListener implements AdapterView.OnItemSelectedListener {
	final WxUserActivity activity;

	WxUserBindListener(WxUserActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String name = ((WxUserItem) parent.getItemAtPosition(position))
				.getName();
		String value = ((WxUserItem) parent.getItemAtPosition(position))
				.getValue();
		this.activity.loadDistricts(value);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
