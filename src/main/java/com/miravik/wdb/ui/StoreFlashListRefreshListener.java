package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StoreFlashListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
    final StoreFlashListActivity activity;
	
	StoreFlashListRefreshListener(StoreFlashListActivity act) {
		activity = act;
	}
	
	@Override
	public void onRefresh(
			PullToRefreshBase refreshView) {
		//刷新
		String label = DateUtils.formatDateTime(activity.getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// pending blocks overlapping loads: it is set before loadList, and a pull during a load
		// only calls onRefreshComplete() on the view.
		if(!activity.pending) {
			activity.pending = true;
			activity.loadList();			
		} else {			
			refreshView.onRefreshComplete();		
		}
	}
}
