/*
 * Drives paging of StoreOrderListActivity from pull gestures. Pulling down resets to page 1 and
 * reloads into an empty list, and pulling up loads the next page while one remains. The filtered
 * flag marks a load in flight, so a pull-down during a load only ends the refresh animation.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final StoreOrderListActivity activity;
	
	OrderListRefreshListener(StoreOrderListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if(!activity.filtered) {
			if(activity.page <= activity.pageCount) {
				activity.orders.clear();
				activity.adapter.notifyDataSetChanged();
				activity.filtered = true;
				activity.page = 1;
				activity.lastId = "0";
				activity.searchParams = null;
				this.activity.loadOrders();
				
			}
			else {
				this.activity.refreshListView.onRefreshComplete();	
			}
		}
		else {
			this.activity.refreshListView.onRefreshComplete();	
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if(activity.page < activity.pageCount) {
			activity.filtered = true;
			activity.page ++;
			this.activity.loadOrders();
		}
		else {
			Toast.makeText(this.activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			
			// Completion is deferred by 1000 ms through OrderListRetryRunnable instead of being
			// called directly here.
			this.activity.refreshListView.postDelayed(new OrderListRetryRunnable(this), 1000L);
		}
	}

}
