/*
 * Switches between two layouts of the input detail screen by spinner position. Position 2 shows
 * optionsLayout and hides selectLayout, and any other position does the reverse. Clearing the
 * selection changes neither layout.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class InputTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final SelfformInputDetailActivity activity;
	InputTypeSelectListener(SelfformInputDetailActivity activity) {
		this.activity=activity;
	}
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == 2) {
			this.activity.optionsLayout.setVisibility(View.VISIBLE);
			this.activity.selectLayout.setVisibility(View.GONE);
		} else {
			this.activity.optionsLayout.setVisibility(View.GONE);
			this.activity.selectLayout.setVisibility(View.VISIBLE);
		}
		
	}
	public void onNothingSelected(AdapterView<?> parent) {
			
		
		
	}  
}
