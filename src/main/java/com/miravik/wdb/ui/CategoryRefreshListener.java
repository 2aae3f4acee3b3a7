/*
 * Pull-to-refresh handler for the category list that stamps the current date and time as the
 * last-updated label and starts loadCategories only when no load is running.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CategoryRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

    final CategoryActivity activity;

    CategoryRefreshListener(CategoryActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // dataChanged is set before loading and cleared by CategoryListResponseHandler on every
        // outcome, so a second pull in between only ends its own animation.
        if (!activity.dataChanged) {
            activity.dataChanged = true;
            activity.loadCategories();
        } else {
            refreshView.onRefreshComplete();
        }
    }
}
