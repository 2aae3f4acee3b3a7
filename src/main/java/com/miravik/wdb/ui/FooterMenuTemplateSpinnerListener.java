/*
 * Filters the templates when a style is chosen. The name maps to a code: "all" uses every loaded
 * template, and "ck" keeps only the first whose radiogroupid ends with radioGroupId. The waterfall
 * is then reset and refilled.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

class FooterMenuTemplateSpinnerListener implements AdapterView.OnItemSelectedListener {

	final FooterMenuTemplateActivity activity;
	
	FooterMenuTemplateSpinnerListener(FooterMenuTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position,
			long id) {
		String name = activity.styleNames.get(position);
		String code = activity.styleValues.get(name);
		// Any other code leaves allItems as it was, but the waterfall is still reset and refilled
		// with it.
		if (code.equals("all")) {
			activity.allItems = activity.selectedItems;
		} else if (code.equals("ck")) {
			activity.allItems = new ArrayList<Map>();
			for (int i = 0; i < activity.selectedItems.size(); i++) {
				Map item = activity.selectedItems.get(i);
				String rgid = (String) item.get("radiogroupid");
				if (rgid.endsWith(activity.radioGroupId)) {
					activity.allItems.add(item);
					break;
				}
			}
		}
		activity.pageIndex = 1;
		activity.waterFall.reset();
		activity.waterFall.setItems(activity.allItems, 0);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}

}
