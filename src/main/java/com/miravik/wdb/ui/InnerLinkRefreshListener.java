/*
 * Handles pull-to-refresh on InnerLinkActivity: the refresh header is stamped with the current
 * date and time, then currentTag is reloaded through loadData unless a load is already running.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

//刷新列表
class InnerLinkRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {

    final InnerLinkActivity activity;
    
    InnerLinkRefreshListener(InnerLinkActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The label uses abbreviated date and time in the device's locale format.
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // loadingMore blocks a second load; when set, only refreshView.onRefreshComplete() is
        // called.
        if(!activity.loadingMore){
            // The flag is set before loadData, so a second pull during this load only ends the
            // gesture; loadingMore must be cleared when the load ends, or later pulls never
            // reload.
            activity.loadingMore = true;
            activity.loadData(activity.currentTag);
        }else{
            refreshView.onRefreshComplete();
        }
    }
}
