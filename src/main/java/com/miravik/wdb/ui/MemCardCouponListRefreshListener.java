/*
 * Handles pulls on the coupon list. Pulling down empties itemList and loads page one, and pulling
 * up loads the next page. Both use the activity's loading, pageNumber and pageCount fields, which
 * the response listener updates when each request ends.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MemCardCouponListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final MemCardCouponListActivity activity;

    MemCardCouponListRefreshListener(MemCardCouponListActivity activity) {
        this.activity = activity;
    }

    // Pull down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down made while a request is loading starts nothing, and the refresh state is
        // ended a second later.
        if (!activity.loading) {
            if (activity.pageNumber <= activity.pageCount) {
                // The list is cleared first because responses append to itemList, so a reload
                // would otherwise repeat the old rows. For example, pageNumber 2 of 3 clears the
                // list and asks for page 1.
                activity.itemList.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loading = true;
                activity.pageNumber = 1;
                activity.loadPage();
            } else {
                activity.listView.postDelayed(new MemCardCouponListRefreshStopOnPull(this), 1000);
            }
        } else {
            activity.listView.postDelayed(new MemCardCouponListRefreshStopWhileLoading(this), 1000);
        }
    }

    // Pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With pageNumber 2 and pageCount 3, a pull loads page 3. At 3 of 3 it only shows the
        // no-more-data toast.
        if (activity.pageNumber < activity.pageCount) {
            activity.loading = true;
            activity.pageNumber = activity.pageNumber + 1;
            activity.loadPage();
        } else {
            Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            activity.listView.postDelayed(new MemCardCouponListLoadMoreStop(this), 1000);
        }
    }
}
