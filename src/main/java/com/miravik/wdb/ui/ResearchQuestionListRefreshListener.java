package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ResearchQuestionListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	final ResearchQuestionListActivity activity;

	ResearchQuestionListRefreshListener(ResearchQuestionListActivity activity) {
		this.activity = activity;
	}

	// pull down: reload from the first page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// While loaded is set, a pull starts no new request and the list only gets a delayed
		// onRefreshComplete() call.
		if(!activity.loaded){
			// Reloads only while pageNo is within pageCount; items are cleared before page 1 is
			// requested.
			if(activity.pageNo<=activity.pageCount){
				activity.items.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loaded = true;
				activity.pageNo = 1;
				activity.loadPage();
			}else{
				activity.listView.postDelayed(new ResearchQuestionListRefreshCompleteOnPullDown(this), 1000);
			}
		}else {
			activity.listView.postDelayed(new ResearchQuestionListRefreshCompleteWhileLoading(this), 1000);
		}
	}

	// pull up: load the next page
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// E.g. pageCount 3 and pageNo 3 shows the no-more-data toast instead of loading.
		if(activity.pageNo<activity.pageCount){
			activity.loaded = true;
			activity.pageNo += 1;
			activity.loadPage();
		}else{
			Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			activity.listView.postDelayed(new ResearchQuestionListRefreshCompleteNoMoreData(this), 1000);
		}
	}

}
