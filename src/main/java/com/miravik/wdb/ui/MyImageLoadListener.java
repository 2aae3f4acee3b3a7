/*
 * Forwards the waterfall's load-more event to the activity's loadMore, ignoring the pageIndex it
 * is given.
 */
package com.miravik.wdb.ui;

import com.miravik.wdb.widgets.waterfall.OnLoadMoreListener;

class MyImageLoadListener implements OnLoadMoreListener {
	
	final MyImageActivity activity;
	
	MyImageLoadListener(MyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(int pageIndex) {
		
		activity.loadMore();
	}
}
