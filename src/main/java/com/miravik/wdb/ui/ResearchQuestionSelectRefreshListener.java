package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ResearchQuestionSelectRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	final ResearchQuestionSelectActivity activity;

	ResearchQuestionSelectRefreshListener(ResearchQuestionSelectActivity activity) {
		this.activity = activity;
	}

	// pull down: reload from the first page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// While loading is set, a pull starts no request and the list only gets a delayed
		// onRefreshComplete() call.
		if(!activity.loading){
			if(activity.pageNo<=activity.pageCount){
				// Clears items, including any end entry, before page 1 is reloaded.
				activity.items.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loading = true;
				activity.pageNo = 1;
				activity.loadPage();
			}else{
				activity.listView.postDelayed(new ResearchQuestionSelectRefreshCompleteOnPullDown(this), 1000);
			}
		}else {
			activity.listView.postDelayed(new ResearchQuestionSelectRefreshCompleteWhileLoading(this), 1000);
		}
	}

	// pull up: load the next page
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Loads only while pages remain; e.g. pageCount 2 and pageNo 2 shows the toast.
		if(activity.pageNo<activity.pageCount){
			activity.loading = true;
			activity.pageNo += 1;
			activity.loadPage();
		}else{
			Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			activity.listView.postDelayed(new RefreshRunnable(this), 1000);
		}
	}

}
