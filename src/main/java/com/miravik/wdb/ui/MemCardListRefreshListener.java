/*
 * Handles a pull on the card list: it stamps the current date and time as the last-updated label,
 * then starts loadCards only when no load is running.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MemCardListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
    final MemCardListActivity activity;

    MemCardListRefreshListener(MemCardListActivity activity) {
        this.activity = activity;
    }

    /**
     * 下拉刷新触发
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(
                activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // 显示最后一次刷新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // loading guards against overlapping requests; MemCardListLoadResponseHandler sets it back
        // to false on each of its paths.
        if (!activity.loading) {
            activity.loading = true;
            activity.loadCards();
        } else {
            // While a load is running, the indicator is closed at once instead of a second request
            // being started.
            refreshView.onRefreshComplete();
        }

    }
}
