/*
 * Passes a long-pressed waterfall item's data map to the template screen's onTemplateSelected. The
 * view itself is not used.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.widgets.waterfall.OnItemLongClickListener;

import java.util.Map;

class FooterMenuTemplateItemClickListener implements OnItemLongClickListener {

	final FooterMenuTemplateActivity activity;
	
	FooterMenuTemplateItemClickListener(FooterMenuTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLongClick(View v, Map data) {
		activity.onTemplateSelected(data);
	}

}
