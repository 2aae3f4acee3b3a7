/*
 * Passes the whole map of the long-pressed waterfall item to the activity's selectTemplate.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.widgets.waterfall.OnItemLongClickListener;

import java.util.Map;

class TemplateItemClickListener implements OnItemLongClickListener {

	final TemplateActivity activity;
	
	TemplateItemClickListener(TemplateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemLongClick(View view, Map item) {

		activity.selectTemplate(item);
	}

}
