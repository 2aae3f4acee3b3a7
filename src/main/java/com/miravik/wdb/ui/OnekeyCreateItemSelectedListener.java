/*
 * Selection listener for the create screen in which both selecting an item and clearing the
 * selection take no action, so the chosen position is not stored.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class OnekeyCreateItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final OnekeyCreateActivity activity;
	
	OnekeyCreateItemSelectedListener(OnekeyCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
