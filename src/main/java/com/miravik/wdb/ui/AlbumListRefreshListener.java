/*
 * Handles a pull-to-refresh gesture on the album list: stamps the header with the current date and
 * time, then either ends the refresh at once or starts an album load. The activity's loading flag
 * guards against overlapping loads.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新
 *
 */
class AlbumListRefreshListener implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
	final AlbumListActivity activity ;

	AlbumListRefreshListener(AlbumListActivity activity) {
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
		// A load already in flight ends this gesture without starting a second one.
		if (this.activity.loading == true) {
			paramPullToRefreshBase.onRefreshComplete() ;
		}else{
			// The flag is raised before loadAlbums so a gesture arriving during the load finds it
			// set.
			this.activity.loading = true ;
			this.activity.loadAlbums() ;
		}

	}
}
