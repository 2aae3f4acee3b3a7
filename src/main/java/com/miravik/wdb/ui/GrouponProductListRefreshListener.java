/*
 * Drives paged loading for the product list. Pull-down clears the list and starts again from page
 * 1, and pull-up asks for the next page. Both set the activity's loading flag before calling
 * loadProducts. ProductListLoadListener updates pageCount and clears loading when the response
 * arrives.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * page runs from 1 up to pageCount, the page count from the last response.
 */
class GrouponProductListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {
    final GrouponProductListActivity activity;

    GrouponProductListRefreshListener(final GrouponProductListActivity activity) {
        this.activity = activity;
    }

    // Pull down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down during a load only ends the refresh animation, so a second request is not
        // started on top of the running one.
        if (activity.loading) {
            activity.listView.onRefreshComplete();
            return;
        }

        if (activity.page <= activity.pageCount) {
            // The list is emptied and the adapter told before loading, because the load listener
            // appends its page to products rather than replacing it.
            activity.products.clear();
            activity.adapter.notifyDataSetChanged();
            activity.loading = true;
            activity.page = 1;
            activity.loadProducts();
        } else {
            activity.listView.onRefreshComplete();
        }
    }

    // Pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With page 2 of 3, page becomes 3 and is requested. At page 3 of 3 the no-more-data toast
        // is shown, and the refresh indicator closes after 1000 ms.
        if (activity.page < activity.pageCount) {
            activity.loading = true;
            activity.page++;
            activity.loadProducts();
        } else {
            Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            activity.listView.postDelayed(new GrouponProductListRefreshDoneRunnable(this), 1000);
        }
    }
}
