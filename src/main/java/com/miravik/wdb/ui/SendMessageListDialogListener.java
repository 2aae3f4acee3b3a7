/*
 * Starts the delete through activity.deleteMessage for whichever dialog button it is attached to,
 * since which is ignored.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class SendMessageListDialogListener implements DialogInterface.OnClickListener {

    final SendMessageListActivity activity;

    SendMessageListDialogListener(SendMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteMessage();
    }

}
