/*
 * Holds the views of one feedback row (title, expandable content, picture, reply label and
 * expandable reply) together with the owning activity, and has no behaviour of its own.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.miravik.wdb.widgets.ExpandableTextView;

public final class FeedbackViewHolder {
    final FeedbackListActivity activity;
    public TextView titleView;
    public ExpandableTextView contentView;
    public ImageView picView;
    public TextView replyView;
    public ExpandableTextView replyContentView;

    public FeedbackViewHolder(FeedbackListActivity activity) {
        this.activity = activity;
    }
}
