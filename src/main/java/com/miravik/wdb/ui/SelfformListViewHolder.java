/*
 * Holds the six views of one form-list row so SelfformListAdapter can refill them on rebind
 * without further findViewById lookups.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class SelfformListViewHolder {

    final SelfformListActivity activity;

    public ImageView picture;

    public TextView memoTitle;
    public TextView name;
    public TextView memo;
    public TextView dateTitle;
    public TextView date;

    public SelfformListViewHolder(SelfformListActivity activity) {
        this.activity = activity;
    }

}
