/*
 * Forwards the waterfall's load-more request to the template screen's loadNextPage, ignoring the
 * page number the widget supplies.
 */
package com.miravik.wdb.ui;

import com.miravik.wdb.widgets.waterfall.OnLoadMoreListener;

class FooterMenuTemplateLoadMoreListener implements OnLoadMoreListener {

	final FooterMenuTemplateActivity activity;
	
	FooterMenuTemplateLoadMoreListener(FooterMenuTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(int currentPage) {
		activity.loadNextPage();
	}

}
