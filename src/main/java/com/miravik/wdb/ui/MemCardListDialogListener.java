/*
 * Runs the activity's deleteCard for any dialog button this listener is attached to; it does not
 * check which button was pressed.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class MemCardListDialogListener implements DialogInterface.OnClickListener {
    final MemCardListActivity activity;

    MemCardListDialogListener(MemCardListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.deleteCard();
    }
}
