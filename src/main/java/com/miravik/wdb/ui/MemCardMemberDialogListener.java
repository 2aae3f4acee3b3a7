/*
 * Runs the activity's deleteMember for any dialog button this listener is attached to; it does not
 * check which one was pressed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class MemCardMemberDialogListener implements DialogInterface.OnClickListener {
    final MemCardMemberListActivity activity;

    MemCardMemberDialogListener(MemCardMemberListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.deleteMember();
    }
}
