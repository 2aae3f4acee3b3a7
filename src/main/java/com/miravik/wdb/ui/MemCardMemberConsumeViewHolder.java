/*
 * Caches a consume row's three text views. MemCardMemberConsumeAdapter fills it once and reuses it
 * through the row's tag.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

public final class MemCardMemberConsumeViewHolder {
    final MemCardMemberConsumeListActivity activity;

    public MemCardMemberConsumeViewHolder(MemCardMemberConsumeListActivity activity) {
        this.activity = activity;
    }

    public TextView time;
    public TextView expense;
    public TextView score;
}
