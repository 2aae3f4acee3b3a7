/*
 * Turns pull gestures on the gift list into page loads. It shares pageNumber, pageCount, items and
 * the loading flag with the activity and with MemCardGifsLoadListener, which clears loading and
 * updates pageCount on each reply.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * onPullDownToRefresh reloads from page 1; onPullUpToRefresh loads the next page while pageNumber
 * is below pageCount.
 */
class MemCardGifsListRefreshListener implements PullToRefreshBase.OnRefreshListener2
{

    final MemCardGifsListActivity activity;

    MemCardGifsListRefreshListener(MemCardGifsListActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView)
    {
        if (!activity.loading)
        {
            // An idle pull-down empties items and restarts at page 1, so the reply builds a fresh
            // list instead of appending.
            if (activity.pageNumber <= activity.pageCount)
            {
                activity.items.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loading = true;
                activity.pageNumber = 1;
                activity.loadGifs();
            } else
            {
                // Here listView.onRefreshComplete() runs 1000 ms later through a runnable rather
                // than directly.
                activity.listView.postDelayed(new MemCardGifsRefreshEndRunnable(this), 1000);
            }
        } else
        {
            activity.listView.postDelayed(new MemCardGifsRefreshLoadingRunnable(this), 1000);
        }

    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView)
    {
        // With pageNumber 2 and pageCount 3, the page becomes 3 and is fetched; the next pull-up
        // finds 3 not below 3 and shows the no-more-data toast.
        if (activity.pageNumber < activity.pageCount)
        {
            activity.loading = true;
            activity.pageNumber++;
            activity.loadGifs();
        } else
        {
            Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            activity.listView.postDelayed(new MemCardGifsRefreshNoMoreRunnable(this), 1000);
        }
    }

}
