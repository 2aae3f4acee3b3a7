/*
 * Handles a click by calling activity.openNewMessage, whichever view the listener is attached to.
 */
package com.miravik.wdb.ui;

import android.view.View;

class SendMessageListClickListener implements View.OnClickListener {

    final SendMessageListActivity activity;

    SendMessageListClickListener(SendMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openNewMessage();
    }

}
