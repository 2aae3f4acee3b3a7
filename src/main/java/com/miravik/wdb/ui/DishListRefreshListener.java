/*
 * Handles pull-to-refresh on the dish list: stamps the header with the current date and time, then
 * uses the activity's initialized flag as an in-flight guard.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 列表下拉刷新判定
 *
 */
class DishListRefreshListener implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
	final DishListActivity activity ;

	DishListRefreshListener(DishListActivity activity) {
		this.activity = activity ;
	}

	// 下拉刷新
	@Override
	public void onRefresh(
			PullToRefreshBase paramPullToRefreshBase) {
		String label = DateUtils.formatDateTime(this.activity
				.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE |
				DateUtils.FORMAT_ABBREV_ALL) ;
		paramPullToRefreshBase.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label) ;
		// While the flag is set the gesture just ends; otherwise it is set before loadDishes, and
		// DishLoadCallback clears it on every outcome, reopening the gate.
		if (this.activity.initialized == true) {
			paramPullToRefreshBase.onRefreshComplete() ;
		}else{
			this.activity.initialized = true ;
			this.activity.loadDishes() ;
		}

	}
}
