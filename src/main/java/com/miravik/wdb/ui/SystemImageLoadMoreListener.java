/*
 * Forwards the waterfall's load-more event to the activity's loadNextPage; the offset argument is
 * ignored.
 */
package com.miravik.wdb.ui;

import com.miravik.wdb.widgets.waterfall.OnLoadMoreListener;

/**
 * 加载更多
 * 
 */
class SystemImageLoadMoreListener implements OnLoadMoreListener {

	final SystemImageActivity activity;
	
	SystemImageLoadMoreListener(SystemImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(int offset) {
		activity.loadNextPage();
	}
}
