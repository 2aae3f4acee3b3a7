/*
 * Per-row cache of the three text views that TextReplyListAdapter fills, kept as the row's tag;
 * the activity reference is stored but not read here.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

public final class TextReplyListViewHolder {
    public TextView keywordView;
    public TextView contentView;
    public TextView dateView;

    final TextReplyListActivity activity;

    public TextReplyListViewHolder(TextReplyListActivity activity) {
        this.activity = activity;
    }
}
