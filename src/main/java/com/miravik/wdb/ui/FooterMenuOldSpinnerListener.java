package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Map;

class FooterMenuOldSpinnerListener implements AdapterView.OnItemSelectedListener {

	final FooterMenuTemplateActivity_old activity;
	
	FooterMenuOldSpinnerListener(FooterMenuTemplateActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position,
			long id) {
		// This is the same filter as the newer template screen, applied to templates. "all" shows
		// every template. "ck" keeps the first template whose radiogroupid ends with menuLevel.
		// maxCount follows the filtered list, and message 2 rebuilds the columns.
		String name = activity.styleNames.get(position);
		String code = activity.styleCodes.get(name);
		if (code.equals("all")) {
			activity.items = activity.templates;
		} else if (code.equals("ck")) {
			activity.items = new ArrayList<Map>();
			for (int i = 0; i < activity.templates.size(); i++) {
				Map item = activity.templates.get(i);
				String rgid = (String) item.get("radiogroupid");
				if (rgid.endsWith(activity.menuLevel)) {
					activity.items.add(item);
					break;
				}
			}
		}
		activity.maxCount = activity.items.size();
		activity.pageNumber = 0;
		activity.handler3.sendEmptyMessage(2);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}

}
