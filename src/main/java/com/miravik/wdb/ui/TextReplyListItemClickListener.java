/*
 * Opens the editor for a tapped text reply row.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class TextReplyListItemClickListener implements AdapterView.OnItemClickListener {
    final TextReplyListActivity activity;

    TextReplyListItemClickListener(TextReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
        // The raw position is saved first, because TextReplyDeleteListener later subtracts 1 from
        // it to find the row in items.
        activity.selectedPosition = position;
        activity.openEditReply(position);
    }
}
