package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * One method reloads from page 1 while no load is pending. The other loads the next page while
 * page is below pageCount.
 */
class ArticleSelectorRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

    final ArticleSelectorActivity activity;

    ArticleSelectorRefreshListener(ArticleSelectorActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // While a load is pending the call is ignored, so two responses never fill the list
        // together.
        if (!activity.searchPending) {
            // A reload starts only while page has not passed pageCount.
            if (activity.page <= activity.pageCount) {
                activity.articles.clear();
                activity.adapter.notifyDataSetChanged();
                activity.searchPending = true;
                activity.page = 1;
                activity.loadArticles();
            } else {
                activity.listView.onRefreshComplete();
            }
        } else {
            activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // With pageCount 3, pages 1 and 2 load a further page, and page 3 shows the no-more toast.
        if (activity.page < activity.pageCount) {
            activity.searchPending = true;
            activity.page++;
            activity.loadArticles();
        } else {
            Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            // The follow-up on the list runs 1000 ms later, after the toast.
            activity.listView.postDelayed(new ArticleSelectorRefreshDoneRunnable(this), 1000);
        }
    }
}
