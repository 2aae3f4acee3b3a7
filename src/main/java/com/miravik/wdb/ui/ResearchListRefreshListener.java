package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Paging for the research list: modified is set before each loadPage call, and currentPage is
 * checked against loadedPages before any reload.
 */
class ResearchListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	final ResearchListActivity activity;

	ResearchListRefreshListener(ResearchListActivity activity) {
		this.activity = activity;
	}

	// pull down: reload from the first page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// While modified is set, a pull starts no new request and the list only gets a delayed
		// onRefreshComplete() call.
		if(!activity.modified){
			if(activity.currentPage<=activity.loadedPages){
				activity.items.clear();
				activity.adapter.notifyDataSetChanged();
				activity.modified = true;
				activity.currentPage = 1;
				activity.loadPage();
			}else{
				activity.listView.postDelayed(new ResearchListRefreshCompleteOnPullDown(this), 1000);
			}
		}else {
			activity.listView.postDelayed(new ResearchListRefreshCompleteWhileLoading(this), 1000);
		}
	}

	// pull up: load the next page
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Loads only while pages remain; e.g. loadedPages 3 and currentPage 3 shows the
		// no-more-data toast.
		if(activity.currentPage<activity.loadedPages){
			activity.modified = true;
			activity.currentPage += 1;
			activity.loadPage();
		}else{
			Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			activity.listView.postDelayed(new ResearchListRefreshCompleteNoMoreData(this), 1000);
		}
	}

}
