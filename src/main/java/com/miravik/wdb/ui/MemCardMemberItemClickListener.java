/*
 * Stores the tapped row's position in the activity, then opens that member for editing.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class MemCardMemberItemClickListener implements AdapterView.OnItemClickListener {
    final MemCardMemberListActivity activity;

    MemCardMemberItemClickListener(MemCardMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // This is set before editMember, so MemCardMemberDeleteResponseHandler, which copies
        // selectedPosition, later acts on this row.
        activity.selectedPosition = position;
        activity.editMember(position);
    }
}
