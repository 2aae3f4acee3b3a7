/*
 * Holds the six widgets of one lottery selection row, so LotterySelectAdapter can rebind a
 * recycled row without repeating findViewById.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class LotterySelectViewHolder {
    public ImageView pic;
    public TextView name;
    public TextView keyword;
    public TextView num;
    public TextView time;
    public ImageView status;

    final LotterySelectActivity activity;

    public LotterySelectViewHolder(LotterySelectActivity activity) {
        this.activity = activity;
    }

}
