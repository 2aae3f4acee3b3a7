/*
 * Dialog button handler that calls RedpacketListActivity.deleteRedpacket, ignoring which button
 * was pressed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class RedpacketListDialogListener implements DialogInterface.OnClickListener {
    final RedpacketListActivity activity;

    RedpacketListDialogListener(RedpacketListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.deleteRedpacket();
    }
}
