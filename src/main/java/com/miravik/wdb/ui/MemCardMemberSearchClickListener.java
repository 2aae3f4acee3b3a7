/*
 * Starts a member search from scratch: the page index goes back to 1 and the current members are
 * cleared before loadMembers runs.
 */
package com.miravik.wdb.ui;

import android.view.View;

class MemCardMemberSearchClickListener implements View.OnClickListener {
    final MemCardMemberListActivity activity;

    MemCardMemberSearchClickListener(MemCardMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.pageIndex = 1;
        activity.members.clear();

        activity.loadMembers();
    }
}
