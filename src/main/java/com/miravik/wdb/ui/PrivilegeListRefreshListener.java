/*
 * On each pull-down, sets the last-updated label to the current date and time, then starts
 * loadList unless a load is already running, in which case it ends the animation at once.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PrivilegeListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MemCardPrivilegeListActivity privilegeListRefreshActivity;

    PrivilegeListRefreshListener(MemCardPrivilegeListActivity activity) {
        privilegeListRefreshActivity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        String refreshTime = DateUtils.formatDateTime(
                privilegeListRefreshActivity.getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(refreshTime);
        // isLoading is set before loadList so a second pull during the request is refused; the
        // list callback clears it on each outcome.
        if (!privilegeListRefreshActivity.isLoading) {
            privilegeListRefreshActivity.isLoading = true;
            privilegeListRefreshActivity.loadList();
        } else {
            refreshView.onRefreshComplete();
        }
    }
}
