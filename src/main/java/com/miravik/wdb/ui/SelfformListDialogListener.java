/*
 * Starts the delete through activity.deleteItem for whichever dialog button it is attached to,
 * since which is ignored.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class SelfformListDialogListener implements DialogInterface.OnClickListener {

    final SelfformListActivity activity;

    SelfformListDialogListener(SelfformListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteItem();
    }

}
