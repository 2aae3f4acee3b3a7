/*
 * Turns a pull-down into a fresh reload from page 1 and a pull-up into a next-page load. It shares
 * reload, page, pageCount and orders with the activity and its response handler, which clears
 * reload and ends the refresh.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RepastOrderPullListener implements PullToRefreshBase.OnRefreshListener2 {

	final RepastTableOrderListActivity activity;

	RepastOrderPullListener(RepastTableOrderListActivity activity) {
		this.activity = activity;
	}

	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// reload stays true while a load runs, so a pull-down during a load only ends its own
		// indicator.
		if (!activity.reload) {
			if (activity.page <= activity.pageCount) {
				activity.orders.clear();
				activity.adapter.notifyDataSetChanged();
				activity.reload = true;
				activity.page = 1;
				activity.filter = null;
				activity.refresh();
			} else {
				activity.listView.onRefreshComplete();
			}
		} else {
			activity.listView.onRefreshComplete();
		}
	}

	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// At page 2 of 3 a pull-up requests page 3; at page 3 of 3 it only shows the no-more-data
		// toast.
		if (activity.page < activity.pageCount) {
			activity.reload = true;
			activity.page++;
			activity.refresh();
		} else {
			Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			// Ends the pull-up indicator 1000 ms later instead of at once.
			activity.listView.postDelayed(new RepastOrderRefreshDone(this),
					1000L);
		}
	}

}
