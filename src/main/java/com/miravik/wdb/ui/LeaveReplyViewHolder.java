/*
 * Caches the four child views of one reply row, so LeaveReplyAdapter can fill a recycled row
 * without searching it again.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class LeaveReplyViewHolder {
    final LeaveReplyListActivity activity;

    public LeaveReplyViewHolder(LeaveReplyListActivity activity) {
	this.activity = activity;
    }

    public TextView nameView;
    public TextView contentView;
    public TextView dateView;
    public ImageView stateIcon;

}
