/*
 * Handles a pull on the card-creation list. It stamps the header's last-updated label with the
 * current date and time, then reloads cards unless a load is already running.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MemCardCreateListRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final MemCardCreateListActivity activity;

    MemCardCreateListRefreshListener(MemCardCreateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // loading is set before loadCards, so a pull during a request only calls
        // refreshView.onRefreshComplete().
        if (!activity.loading) {
            activity.loading = true;
            activity.loadCards();
        } else {
            // No request will complete this pull, so the refresh state is ended here.
            refreshView.onRefreshComplete();
        }
    }

}
