/*
 * Drives paging for the reply list. Pulling down restarts from page 1 with an empty list; pulling
 * up asks for the next page while page is below pageCount.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LeaveReplyRefreshListener implements
	com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {
    final LeaveReplyListActivity activity;

    LeaveReplyRefreshListener(LeaveReplyListActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	// A pull-down during a load is ignored and its animation stopped at once, so two loads cannot
	// overlap.
	if (!activity.loading) {
	    activity.replies.clear();
	    activity.adapter.notifyDataSetChanged();
	    activity.loading = true;
	    activity.page = 1;
	    activity.loadReplies();
	} else {
	    activity.listView.onRefreshComplete();
	}
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	if (activity.page < activity.pageCount) {
	    activity.loading = true;
	    activity.page++;
	    activity.loadReplies();
	} else {
	    Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
	    // Without this the pull-up footer would stay in its loading state, since no load runs to
	    // end it.
	    activity.listView.postDelayed(new RefreshCompleteTask(this), 1000);
	}
    }
}
