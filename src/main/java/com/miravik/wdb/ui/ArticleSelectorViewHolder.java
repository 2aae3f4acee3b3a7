/*
 * Caches one article-selector row's title, picture, memo and link-icon views;
 * ArticleSelectorAdapter fills it and stores it as the row view's tag.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ArticleSelectorViewHolder {
    final ArticleSelectorActivity activity;

    public ArticleSelectorViewHolder(ArticleSelectorActivity theActivity) {
        activity = theActivity;
    }

    public TextView titleView;
    public ImageView picture;
    public TextView memoView;
    public ImageView linkIcon;
}
