/*
 * Forwards the waterfall's load-more callback to the activity's loadNextPage, ignoring the index
 * it is given.
 */
package com.miravik.wdb.ui;

import com.miravik.wdb.widgets.waterfall.OnLoadMoreListener;

class ContentTemplateLoadMoreListener implements OnLoadMoreListener {

	final ContentTemplateActivity activity;
	
	ContentTemplateLoadMoreListener(ContentTemplateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore(int index) {
		activity.loadNextPage();
	}
}
