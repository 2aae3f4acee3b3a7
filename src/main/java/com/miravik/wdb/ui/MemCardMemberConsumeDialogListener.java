/*
 * Runs the activity's deleteRecord for any dialog button this listener is attached to, without
 * checking which one was pressed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class MemCardMemberConsumeDialogListener implements DialogInterface.OnClickListener {
    final MemCardMemberConsumeListActivity activity;

    MemCardMemberConsumeDialogListener(MemCardMemberConsumeListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.deleteRecord();
    }
}
