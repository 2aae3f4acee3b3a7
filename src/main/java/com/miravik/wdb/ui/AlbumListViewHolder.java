/*
 * Holds the date, info, thumbnail and title views of one album list row, together with the owning
 * activity.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumListViewHolder {
    public TextView dateText;
    public TextView infoText;
    public ImageView thumbnail;
    public TextView titleText;

    final AlbumListActivity activity ;

    public AlbumListViewHolder(AlbumListActivity activity)
    {
        this.activity = activity;
    }
}
