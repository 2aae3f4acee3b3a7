package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh handler for the info list. page counts from 1 and is compared with pageCount.
 */
class InfoListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final SelfformInfoListActivity activity;
	  InfoListRefreshListener(SelfformInfoListActivity activity) {
		  this.activity=activity;
	  }
	  
	  // pull down: reload from the first page
	  public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		  // A pull-down during a load does not start a second load.
		  if (!this.activity.isLoading && (this.activity.page <= this.activity.pageCount)) {
			  this.activity.items.clear();
			  this.activity.adapter.notifyDataSetChanged();
			  this.activity.isLoading = true;
			  this.activity.page = 1;
			  this.activity.loadItems();
		  } else {
			  this.activity.listView.onRefreshComplete();
		  }
	  }
	  
	  // pull up: load the next page
	  public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		  // Only loads while more pages remain. For example, page 3 of pageCount 3 shows a toast
		  // instead.
		  if (this.activity.page < this.activity.pageCount) {
			  this.activity.isLoading = true;
			  this.activity.page += 1;
		      this.activity.loadItems();
	       } else {
	    	   Toast.makeText(this.activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
	    	   // Runs the task on the UI thread one second later.
	    	   this.activity.listView.postDelayed(new InfoListStopRefreshTask(this), 1000L);
	       }
	  }
}
