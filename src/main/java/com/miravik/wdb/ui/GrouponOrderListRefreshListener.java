package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 加载监听器。
 * 
 * 
 */

class GrouponOrderListRefreshListener implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {
	
	final GrouponOrderListActivity activity;
	
	GrouponOrderListRefreshListener(GrouponOrderListActivity activity){
		this.activity = activity;
	}

	/**
	 * Pull-down is ignored while a load is active. Otherwise it restarts from page 1 with lastId
	 * "0" and no search parameters.
	 */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		// 下拉刷新时加载数据
		if (!activity.loading) {
			// 判断页数，未到达最后一页时加载数据
			if (activity.page <= activity.pageCount) {
				activity.orders.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loading = true;
				activity.page = 1;
				activity.lastId = "0";
				activity.searchParams = null;
				activity.loadOrders();
			} else {
				activity.refreshListView.onRefreshComplete();
			}
		} else {
			activity.refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 上拉加载更多订单信息
		if (activity.page < activity.pageCount) {
			// Pull-up loads the next page only while page < pageCount; for example, page 2 of 3
			// becomes 3.
			activity.loading = true;
			activity.page++;
			activity.loadOrders();
		} else {
			Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			OrderListStopRefreshRunnable run = new OrderListStopRefreshRunnable(this);
			// With no further page, onRefreshComplete() is called after a 1000 ms delay rather than
			// at once.
			activity.refreshListView.postDelayed(run, 1000);
		}
	}

}
