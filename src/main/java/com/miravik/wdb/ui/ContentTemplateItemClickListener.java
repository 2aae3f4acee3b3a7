/*
 * A long press on a waterfall item ends the template screen, handing the pressed item's map to
 * finishWithResult.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.widgets.waterfall.OnItemLongClickListener;

import java.util.Map;

class ContentTemplateItemClickListener implements OnItemLongClickListener {
	final ContentTemplateActivity activity;
	
	ContentTemplateItemClickListener(ContentTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLongClick(View v, Map item) {
		activity.finishWithResult(item);
	}
}
