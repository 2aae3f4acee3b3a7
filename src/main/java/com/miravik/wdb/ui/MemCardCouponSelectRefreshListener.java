/*
 * Handles pulls on the coupon selection list. Pulling down clears couponList and loads page one,
 * and pulling up loads the next page. Both use the activity's loading, pageNumber and pageCount
 * fields, which the response listener updates when each request ends.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MemCardCouponSelectRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final MemCardCouponSelectActivity activity;

    MemCardCouponSelectRefreshListener(MemCardCouponSelectActivity activity) {
        this.activity = activity;
    }

    // Pull down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // While a request is loading, a pull-down starts nothing and the refresh state ends a
        // second later.
        if (!activity.loading) {
            if (activity.pageNumber <= activity.pageCount) {
                // Cleared before reloading because the response listener appends to couponList, so
                // keeping the old rows would show them twice. For example, pageNumber 2 of 3
                // clears the list and asks for page 1.
                activity.couponList.clear();
                activity.adapter.notifyDataSetChanged();
                activity.loading = true;
                activity.pageNumber = 1;
                activity.loadCoupons();
            } else {
                activity.listView.postDelayed(new MemCardCouponSelectRefreshStopOnPull(this), 1000);
            }
        } else {
            activity.listView.postDelayed(new MemCardCouponSelectRefreshStopWhileLoading(this), 1000);
        }
    }

    // Pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With pageNumber 2 and pageCount 3, a pull loads page 3. At 3 of 3 only the toast and a
        // delayed listView.onRefreshComplete() run.
        if (activity.pageNumber < activity.pageCount) {
            activity.loading = true;
            activity.pageNumber = activity.pageNumber + 1;
            activity.loadCoupons();
        } else {
            Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
            activity.listView.postDelayed(new MemCardCouponSelectLoadMoreStop(this), 1000);
        }
    }
}
