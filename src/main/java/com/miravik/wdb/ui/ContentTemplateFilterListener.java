/*
 * Filters the loaded template list when the spinner selection changes, then redisplays the result
 * in the waterfall view from its start.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

class ContentTemplateFilterListener implements AdapterView.OnItemSelectedListener {

	final ContentTemplateActivity activity;
	
	ContentTemplateFilterListener(ContentTemplateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		// The position maps to a label, and the label maps to a filter value through
		// spinnerValues; values other than all and ck leave allItems unchanged.
		String label = (String) this.activity.spinnerLabels.get(position);
		String value = this.activity.spinnerValues.get(label);
		if (value.equals("all")) {
			// all shares the selectedItems list itself, not a copy.
			this.activity.allItems = this.activity.selectedItems;
		} else if (value.equals("ck")) {
			// ck builds a new list holding at most the first item whose tpltypeid ends with
			// templateId, because the loop breaks at the first match; a null templateId gives an
			// empty list.
			this.activity.allItems = new ArrayList<Map>();
			for (int i = 0; i < this.activity.selectedItems.size(); i++) {
				Map item = this.activity.selectedItems.get(i);
				String tpltypeid = (String) item.get("tpltypeid");
				if (this.activity.templateId != null && tpltypeid.endsWith(this.activity.templateId)) {
					this.activity.allItems.add(item);
					break;
				}
			}
		}
		// Paging restarts at 1, and the view is cleared before the filtered items are shown from
		// index 0.
		this.activity.pageIndex = 1;
		this.activity.waterFallView.reset();
		this.activity.waterFallView.showItems(this.activity.allItems, 0);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
