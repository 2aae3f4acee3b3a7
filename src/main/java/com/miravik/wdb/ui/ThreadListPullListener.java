/*
 * Drives reply paging through the activity's shared page, pageCount and loading fields, which
 * ThreadLoadResponseListener updates when a page arrives.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ThreadListPullListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	final ForumThreadListActivity activity;
	
	ThreadListPullListener(ForumThreadListActivity activity) {
		this.activity = activity;
	}
	
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A pull-down during a running load only ends the refresh. Otherwise replies are cleared,
		// buildReplyItem runs and page 1 is fetched again.
		if (activity.loading == false) {
			activity.replies.clear();
			activity.loading = true;
			activity.page = 1;
			this.activity.buildReplyItem();
			this.activity.adapter.notifyDataSetChanged();
			this.activity.loadReplies();
		} else {
			activity.listView.onRefreshComplete();
		}
	}

	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// For example, at page 2 of pageCount 3 this requests page 3. At page 3 the toast shows
		// instead, and the indicator ends 1000 ms later.
		if (activity.page < activity.pageCount) {
			activity.loading = true;
			activity.page++;
			this.activity.loadReplies();
		} else {
			Toast.makeText(this.activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			activity.listView.postDelayed(
					new ThreadListRefreshDoneRunnable( this), 1000);
		}
	}

}
