/*
 * Holds one row's child views. MemCardGifsListAdapter fills them once when the row is inflated and
 * reuses them while the row is recycled.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class MemCardGifsViewHolder
{
    final MemCardGifsListActivity activity;

    public MemCardGifsViewHolder(MemCardGifsListActivity activity) {
        this.activity = activity;
    }

    public TextView nameView;
    public ImageView iconView;
    public ImageView picView;
    public TextView valueView;
    public TextView detailView;
    public TextView dateView;
}
