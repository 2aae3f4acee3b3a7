/*
 * Pull-to-refresh handler for the text reply list. Pulling down restarts from page 1, and pulling
 * up requests the next page while one remains. Both read and set the activity's page, loadedPage
 * and loading fields, which TextReplyListLoadListener updates when each reply arrives.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TextReplyListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final TextReplyListActivity activity;

    TextReplyListRefreshListener(TextReplyListActivity activity) {
        this.activity = activity;
    }

    // pull down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down during a load only closes the indicator, so two loads never run at once from
        // this side.
        if (!activity.loading) {
            // When page has run past loadedPage, nothing is reloaded and the indicator just
            // closes.
            if (activity.page > activity.loadedPage) {
                activity.listView.onRefreshComplete();
            } else {
                // Rows are cleared before the request because the load listener appends to items.
                activity.items.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loading = true;
                activity.page = 1;
                activity.loadPage();
            }
        } else {
            activity.listView.onRefreshComplete();
        }

    }

    // pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up does not check the loading flag. From page 2 of 3 it sets page to 3 and loads;
        // at page 3 of 3 it shows the toast.
        if (activity.page < activity.loadedPage) {
            activity.loading = true;
            activity.page += 1;
            activity.loadPage();
        } else {
            Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            // The indicator is closed after a 1000 ms delay by a TextReplyListStopRefreshTask
            // posted on the list view.
            activity.listView.postDelayed(new TextReplyListStopRefreshTask(this), 1000);
        }
    }
}
