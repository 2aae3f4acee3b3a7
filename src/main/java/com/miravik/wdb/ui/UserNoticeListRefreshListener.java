package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserNoticeListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {
	
	final NoticeListActivity activity;
	
	UserNoticeListRefreshListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down reloads from page 1 only when no request is running. Otherwise
		// listView.onRefreshComplete() is called at once.
		if (!activity.loading) {
			if (activity.page <= activity.maxPage) {
				activity.notices.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loading = true;
				activity.page = 1;
				activity.loadNotices();
			} else {
				activity.listView.onRefreshComplete();
			}
		} else {
			activity.listView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up asks for the next page only while page < maxPage. At page 3 of 3, it shows the
		// toast and calls listView.onRefreshComplete() after 1000 ms.
		if (activity.page < activity.maxPage) {
			activity.loading = true;
			activity.page++;
			activity.loadNotices();
		} else {
			Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			activity.listView.postDelayed(new NoticeListDelayedReloadTask(this), 1000);
	    }
	}

}
