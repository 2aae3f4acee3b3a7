/*
 * Handles a pull-to-refresh on the lottery selection list. It stamps the current date and time as
 * the last-updated label, then starts loadList only when loading is false, setting loading first.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LotterySelectRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

    final LotterySelectActivity activity;

    LotterySelectRefreshListener(LotterySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Do work to refresh the list here.

        // 下拉刷新
        String label = DateUtils.formatDateTime(
                activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // 如果没有正在加载
        if (!activity.loading) {

            // 置为正在加载
            activity.loading = true;

            // 刷新
            activity.loadList();
        } else {
            // While loading is still true no second request is sent, and this pull's indicator is
            // closed straight away.
            refreshView.onRefreshComplete();
        }

    }
}
