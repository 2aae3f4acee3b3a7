/*
 * Drives topic paging through the activity's shared page, pageCount and loading fields, which
 * TopicLoadResponseListener updates when a page arrives.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicListPullListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	final ForumTopicListActivity activity;
	
	TopicListPullListener(ForumTopicListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (activity.loading == false) {
			// A pull-down reloads only when no load is running and page has not passed pageCount;
			// in every other case it just ends the refresh.
			if (activity.page <= activity.pageCount) {
				// The list is cleared and notified before the request, so the old rows disappear
				// while page 1 loads.
				this.activity.topics.clear();
				this.activity.adapter.notifyDataSetChanged();
				activity.loading = true;
				activity.page = 1;
				this.activity.loadTopics();
			} else {
				activity.listView.onRefreshComplete();
			}
		} else {
			activity.listView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The next page is requested only while page is below pageCount; for example, page 1 of 2
		// requests page 2. This path does not check loading.
		if (activity.page < activity.pageCount) {
			activity.loading = true;
			activity.page++;
			this.activity.loadTopics();
		} else {
			Toast.makeText(this.activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			activity.listView.postDelayed(new TopicListRefreshDoneRunnable( this), 1000);
		}
	}

}
