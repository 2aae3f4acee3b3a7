package com.miravik.wdb.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TableListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final RepastTableListActivity activity;

	TableListRefreshListener(RepastTableListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// hasMore acts as an in-flight flag. While a load runs, a pull only calls
		// onRefreshComplete() on the list.
		if (!activity.hasMore) {
			if (activity.page <= activity.pageCount) {
				// A refresh clears the items and restarts from page 1 with lastId "0".
				activity.items.clear();
				activity.adapter.notifyDataSetChanged();
				activity.hasMore = true;
				activity.page = 1;
				activity.lastId = "0";
				activity.loadPage();
			} else {
				activity.listView.onRefreshComplete();
			}
		} else {
			activity.listView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up loads the next page only while page is below pageCount. For example, at page 3
		// of 3 it shows the no-more toast.
		if (activity.page < activity.pageCount) {
			activity.hasMore = true;
			activity.page++;
			activity.loadPage();
		} else {
			Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			// onRefreshComplete() on the list runs one second later.
			activity.listView.postDelayed(new TableListRefreshDoneRunnable(this),
					1000);
		}
	}

}
