/*
 * Drives paging of the feedback list from pull gestures. Pulling down clears the shown rows and
 * restarts at page 1, and pulling up asks for the next page. Both gestures read and write the
 * activity's isLoading, currentPage and totalPages, then call loadFeedbacks to fetch the page set
 * here.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FeedbackListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {
    final FeedbackListActivity activity;

    FeedbackListRefreshListener(FeedbackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A refresh that is already running, or a page count past totalPages, only stops the
        // spinner.
        if (!this.activity.isLoading) {
            if (this.activity.currentPage <= this.activity.totalPages) {
                // The rows are cleared and the adapter is notified before loading, so the old rows
                // stop showing during the reload.
                this.activity.feedbackList.clear();
                this.activity.adapter.notifyDataSetChanged();
                this.activity.isLoading = true;
                this.activity.currentPage = 1;
                this.activity.loadFeedbacks();
            } else {
                this.activity.listView.onRefreshComplete();
            }

        } else {
            this.activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, at page 2 of 3 this loads page 3. At page 3 of 3 it shows a toast and stops
        // the spinner 1000 ms later through StopRefreshRunnable.
        if (this.activity.currentPage < this.activity.totalPages) {
            this.activity.isLoading = true;
            ++this.activity.currentPage;
            this.activity.loadFeedbacks();
        } else {
            Toast.makeText(this.activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            this.activity.listView.postDelayed(new StopRefreshRunnable(this), 1000L);
        }
    }
}
