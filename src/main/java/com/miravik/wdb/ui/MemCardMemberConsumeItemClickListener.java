/*
 * Receives taps on consume record rows; onItemClick has an empty body, so a tap neither stores a
 * position nor opens anything.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class MemCardMemberConsumeItemClickListener implements AdapterView.OnItemClickListener {
    final MemCardMemberConsumeListActivity activity;

    MemCardMemberConsumeItemClickListener(MemCardMemberConsumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }
}
