/*
 * Forwards any click to the text reply list's openAddReply, without checking which view was
 * clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class TextReplyListAddClickListener implements View.OnClickListener {
    final TextReplyListActivity activity;

    TextReplyListAddClickListener(TextReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAddReply();
    }
}
