/*
 * Pages the pull-to-refresh article list through activity.page, pageCount and loading. A pull-down
 * clears dishes and reloads from page 1. A pull-up loads the next page while page is below
 * pageCount. Any path that starts no request ends the refresh animation after 1000 ms through a
 * posted runnable.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ArticlePullListener implements PullToRefreshBase.OnRefreshListener2 {

    final ArticleListActivity activity;
    ArticlePullListener(ArticleListActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if(!this.activity.loading)
		{
			if(this.activity.page<=this.activity.pageCount) {
				//刷新到最顶部时，清空列表数据，重新加载
				this.activity.dishes.clear();
				// Notified right after clearing because the adapter reads dishes.size() directly.
				this.activity.adapter.notifyDataSetChanged();
				this.activity.loading = true;
				this.activity.page = 1;
				this.activity.loadArticles();
			}
			else
			{
				//延迟1000ms
				this.activity.listView.postDelayed(new StopRefreshAfterDelayRunnable(this), 1000);
			}
		}
		else
		{
			this.activity.listView.postDelayed(new StopRefreshWhileLoadingRunnable(this), 1000);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		//刷新到底部之后，不再刷新
		if(this.activity.page<this.activity.pageCount)
		{
			this.activity.loading = true;
			this.activity.page++;
			this.activity.loadArticles();
		}
		else
		{
			Toast.makeText(this.activity,"没有更多的数据!",Toast.LENGTH_SHORT).show();
			this.activity.listView.postDelayed(new StopRefreshNoMoreRunnable(this), 1000);
		}
	}
}
