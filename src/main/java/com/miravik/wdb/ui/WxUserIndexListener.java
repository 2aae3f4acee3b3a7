/*
 * Spinner selection listener that reads the chosen entry's name as a WxUserItem and changes no
 * activity state. An entry that is not a WxUserItem fails the cast.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class WxUserIndexListener implements AdapterView.OnItemSelectedListener {
	final WxUserActivity activity;

	WxUserIndexListener(WxUserActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String name = ((WxUserItem) parent.getItemAtPosition(position)).getName();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
