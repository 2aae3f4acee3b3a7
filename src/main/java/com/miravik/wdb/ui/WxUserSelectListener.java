/*
 * Spinner selection listener that passes the chosen WxUserItem's value to activity.loadCities and
 * then to activity.loadDistricts, in that order. Every adapter entry must be a WxUserItem, or the
 * cast fails.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class WxUserSelectListener implements AdapterView.OnItemSelectedListener {
	final WxUserActivity activity;

	WxUserSelectListener(WxUserActivity activity)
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

		this.activity.loadCities(value);
		this.activity.loadDistricts(value);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
