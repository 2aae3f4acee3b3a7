/*
 * Forwards the waterfall's load-more event to the template activity's loadNextPage, ignoring the
 * offset.
 */
package com.miravik.wdb.ui;

import com.miravik.wdb.widgets.waterfall.OnLoadMoreListener;

class TemplateLoadMoreListener implements OnLoadMoreListener {
	
	final TemplateActivity activity;
	
	TemplateLoadMoreListener(TemplateActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLoadMore(int offset) {
		activity.loadNextPage();
	}

}
