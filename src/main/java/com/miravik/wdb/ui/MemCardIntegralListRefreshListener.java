/*
 * Turns pull gestures on the integral list into page loads. It shares currentPage, totalPages,
 * items and loading with the activity and with MemCardIntegralLoadListener, which clears loading
 * and updates totalPages when a reply comes back.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * onPullDownToRefresh reloads from page 1; onPullUpToRefresh loads the next page while
 * currentPage is below totalPages.
 */
class MemCardIntegralListRefreshListener implements PullToRefreshBase.OnRefreshListener2
{

    final MemCardIntegralListActivity activity;

    MemCardIntegralListRefreshListener(MemCardIntegralListActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView)
    {
        if (!activity.loading)
        {
            // A pull-down while idle empties items and restarts at page 1, so the reply fills a
            // fresh list.
            if (activity.currentPage <= activity.totalPages)
            {
                activity.items.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loading = true;
                activity.currentPage = 1;
                activity.loadList();
            } else
            {
                // Here listView.onRefreshComplete() runs 1000 ms later through a runnable rather
                // than directly.
                activity.listView.postDelayed(new MemCardIntegralRefreshEndRunnable(this), 1000);
            }
        } else
        {
            activity.listView.postDelayed(new MemCardIntegralRefreshLoadingRunnable(this), 1000);
        }

    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView)
    {
        // With currentPage 1 and totalPages 2, the page becomes 2 and loadList runs; a further
        // pull-up finds 2 not below 2, shows the no-more-data toast and posts DelayedRefreshTask
        // after one second.
        if (activity.currentPage < activity.totalPages)
        {
            activity.loading = true;
            activity.currentPage++;
            activity.loadList();
        } else
        {
            Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            activity.listView.postDelayed(new DelayedRefreshTask(this), 1000);
        }
    }

}
