/*
 * Turns pull gestures on the invite list into page loads. Pulling down, when no load is running,
 * clears the items and reloads from page 1. Pulling up asks for the next page while page is below
 * loadedPage. In the other cases the refresh animation is just ended, with a one-second delay
 * after a pull-up.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InviteRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final UserinfoInviteActivity activity; 
	InviteRefreshListener(UserinfoInviteActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (!activity.loading) {
			if(activity.page<=activity.loadedPage){
				activity.items.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loading = true;
				activity.page = 1;
				activity.loadPage();
			}else{
				activity.listView.onRefreshComplete();
			}
		} else {
			activity.listView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if(activity.page<activity.loadedPage){
			activity.loading = true;
			activity.page += 1;
			activity.loadPage();
		}else{
			Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			activity.listView.postDelayed(new RefreshCompleteRunnable(this), 1000);
		}
	}
}
