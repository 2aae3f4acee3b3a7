package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pages through RedpacketListActivity, with pageNumber running from 1 up to pageCount.
 */
class RedpacketListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final RedpacketListActivity activity;

	RedpacketListRefreshListener(RedpacketListActivity activity) {
		super();
		this.activity = activity;
	}

	// Pull down: reload from the first page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// While loading is true, no request is sent, and the view is only touched again after 1000
		// ms.
		if (!activity.loading) {
			if (activity.pageNumber <= activity.pageCount) {
				// This is cleared first because the response listener appends to packetList.
				activity.packetList.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loading = true;
				activity.pageNumber = 1;
				activity.loadList();
			} else {
				activity.listView.postDelayed(new RedpacketListRefreshStopLater(this), 1000);
			}
		} else {
			activity.listView.postDelayed(new RedpacketListRefreshRetryStop(this), 1000);
		}
	}

	// Pull up: load the next page
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// With pageNumber 3 and pageCount 3, no request is sent and the "no more data" toast shows.
		if (activity.pageNumber < activity.pageCount) {
			activity.loading = true;
			activity.pageNumber++;
			activity.loadList();
		} else {
			Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			activity.listView.postDelayed(new RedpacketListLoadMoreStop(this), 1000);
		}
	}

}
