/*
 * Handles a pull on the album photo list: it stamps the header with the current date and time,
 * then loads photos unless a load is already running.
 */
package com.miravik.wdb.ui;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AlbumPhotoRefreshListener implements PullToRefreshBase.OnRefreshListener{

    final AlbumPhotoListActivity activity;
    AlbumPhotoRefreshListener(AlbumPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(final PullToRefreshBase refreshView) {

        String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Setting loading before loadPhotos makes an overlapping pull just close the header
        // instead of starting a second load.
        if(!activity.loading){
            activity.loading = true;
            activity.loadPhotos();
        }else{
            refreshView.onRefreshComplete();
        }
    }
}
