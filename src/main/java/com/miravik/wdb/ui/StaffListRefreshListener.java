/*
 * On each pull-down, sets the last-updated label to the current date and time, then starts
 * loadStaffList unless a load is already running, in which case it ends the animation at once.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StaffListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MemCardStaffListActivity staffListRefreshActivity;

    StaffListRefreshListener(MemCardStaffListActivity activity) {
        staffListRefreshActivity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        String refreshTime = DateUtils.formatDateTime(
                staffListRefreshActivity.getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(refreshTime);
        // loading is set before the request so a second pull during it is refused and ends the
        // animation at once.
        if (!staffListRefreshActivity.loading) {
            staffListRefreshActivity.loading = true;
            staffListRefreshActivity.loadStaffList();
        } else {
            refreshView.onRefreshComplete();
        }
    }
}
