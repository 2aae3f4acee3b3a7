/*
 * Dialog button listener that calls the list activity's deleteReply; the button index is not
 * checked, so any button it is attached to triggers the delete.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class TextReplyListDeleteDialogListener implements
    DialogInterface.OnClickListener {
    final TextReplyListActivity activity;

    TextReplyListDeleteDialogListener(TextReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteReply();
    }
}
