/*
 * Caches one card row's child views. MemCardListAdapter fills it once when the row is inflated and
 * reuses it through the view's tag.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class MemCardListViewHolder {
    final MemCardListActivity activity;

    public MemCardListViewHolder(MemCardListActivity activity) {
        this.activity = activity;
    }

    public ImageView pic;
    public ImageView logo;
    public TextView name;
    public TextView num;
}
