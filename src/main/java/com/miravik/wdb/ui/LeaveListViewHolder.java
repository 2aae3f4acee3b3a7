/*
 * Caches the content, date, name and audit-icon views of one message row so recycled rows skip
 * view lookups.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class LeaveListViewHolder {

    public TextView contentText;
    public TextView dateText;
    public TextView nameText;
    public ImageView stateIcon;

    final LeaveListActivity activity;

    public LeaveListViewHolder(LeaveListActivity activity)
    {
        this.activity = activity;
    }
}
