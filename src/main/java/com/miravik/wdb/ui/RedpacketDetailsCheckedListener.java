/*
 * Switches RedpacketDetailsActivity between two exclusive field groups. When checked, it shows the
 * item sum, item max and item type layouts and hides the company and packet layouts; when
 * unchecked, it does the reverse. GONE removes the hidden group from layout, so the visible group
 * takes its space.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.CompoundButton;

class RedpacketDetailsCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final RedpacketDetailsActivity activity;
	
	RedpacketDetailsCheckedListener(RedpacketDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			activity.companyLayout.setVisibility(View.GONE);
			activity.packetLayout.setVisibility(View.GONE);
			activity.itemSumLayout.setVisibility(View.VISIBLE);
			activity.itemMaxLayout.setVisibility(View.VISIBLE);
			activity.itemTypeLayout.setVisibility(View.VISIBLE);
		}else{
			activity.companyLayout.setVisibility(View.VISIBLE);
			activity.packetLayout.setVisibility(View.VISIBLE);
			activity.itemSumLayout.setVisibility(View.GONE);
			activity.itemMaxLayout.setVisibility(View.GONE);
			activity.itemTypeLayout.setVisibility(View.GONE);
		}
	}
	
}
