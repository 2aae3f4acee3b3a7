/*
 * On each pull to refresh, sets the header's last-updated label to the current time, then starts
 * loadList unless a load is already running.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FlashListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
    final FlashListActivity activity;

    FlashListRefreshListener(FlashListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase listView) {
        String updatedLabel = DateUtils.formatDateTime(this.activity.getApplicationContext(), System.currentTimeMillis(), 524305);
        listView.getLoadingLayoutProxy().setLastUpdatedLabel(updatedLabel);
        // isLoading is set here and cleared by the load callback. A pull during a load only ends
        // the spinner, so a second loadList is not started.
        if(!this.activity.isLoading) {
            this.activity.isLoading = true;
            this.activity.loadList();
        } else {
            listView.onRefreshComplete();
        }
    }
}
