/*
 * Spinner filter for the older template screen: it picks the items to show from searchResults,
 * resets the count and page, and sends message 2 to handler8.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

class ContentTemplateOldFilterListener implements AdapterView.OnItemSelectedListener {

	final ContentTemplateActivity_old activity;

	ContentTemplateOldFilterListener(ContentTemplateActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		String label = this.activity.spinnerLabels.get(position);
		String value = this.activity.spinnerValues.get(label);
		// Values other than all and ck keep the current items list.
		if (value.equals("all")) {
			this.activity.items = this.activity.searchResults;
		} else if (value.equals("ck")) {
			// The new list holds at most one item, the first whose tpltypeid ends with templateId.
			this.activity.items = new ArrayList<Map>();
			for (int i = 0; i < this.activity.searchResults.size(); i++) {
				Map item = this.activity.searchResults.get(i);
				String tpltypeid = (String) item.get("tpltypeid");
				if (tpltypeid.endsWith(this.activity.templateId)) {
					this.activity.items.add(item);
					break;
				}
			}
		}
		// totalCount and pageNumber are reset before message 2, the code ContentTemplateOldHandler
		// handles by clearing the columns and loading from the first page.
		this.activity.totalCount = this.activity.items.size();
		this.activity.pageNumber = 0;
		this.activity.handler8.sendEmptyMessage(2);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
