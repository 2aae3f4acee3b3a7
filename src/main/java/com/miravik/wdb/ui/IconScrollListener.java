/*
 * Forwards the waterfall's load-more callback to the activity's loadNextPage; the pageCount
 * argument is not passed on.
 */
package com.miravik.wdb.ui;

import com.miravik.wdb.widgets.waterfall.OnLoadMoreListener;

class IconScrollListener implements OnLoadMoreListener {
	final IconImageActivity iconActivity;

	IconScrollListener(IconImageActivity iconActivity) {
		this.iconActivity = iconActivity;
	}

	@Override
	public void onLoadMore(int pageCount) {
		iconActivity.loadNextPage();
	}
}
