/*
 * Holds the picture, link container, link text and description views of one flash list row, plus
 * the owning activity, for FlashListAdapter to reuse through the view tag.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FlashListItemHolder {
    final FlashListActivity activity;
    public ImageView pictureView;
    public LinearLayout linkLayout;
    public TextView linkView;
    public TextView infoView;

    public FlashListItemHolder(FlashListActivity activity) {
        this.activity = activity;
    }
}
