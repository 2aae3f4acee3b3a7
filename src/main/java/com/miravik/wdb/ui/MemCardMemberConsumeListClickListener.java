/*
 * Click listener for the consume list screen; onClick has an empty body, so clicks on the view it
 * is attached to have no effect.
 */
package com.miravik.wdb.ui;

import android.view.View;

class MemCardMemberConsumeListClickListener implements View.OnClickListener {
    final MemCardMemberConsumeListActivity activity;

    MemCardMemberConsumeListClickListener(MemCardMemberConsumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
