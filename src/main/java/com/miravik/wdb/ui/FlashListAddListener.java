/*
 * Opens the activity's add screen on a click, whichever view was clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class FlashListAddListener implements View.OnClickListener {
    final FlashListActivity activity;

    FlashListAddListener(FlashListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openAddActivity();
    }
}
