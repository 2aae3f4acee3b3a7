/*
 * Click handler that opens the add-detail screen through RedpacketListActivity.openAddDetail, for
 * any clicked view.
 */
package com.miravik.wdb.ui;

import android.view.View;

class RedpacketListClickListener implements View.OnClickListener {
    final RedpacketListActivity activity;

    RedpacketListClickListener(RedpacketListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openAddDetail();
    }
}
