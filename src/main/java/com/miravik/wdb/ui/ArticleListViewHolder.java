/*
 * Plain holder pairing one list row's title, picture, memo and link-icon views with the owning
 * ArticleListActivity.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ArticleListViewHolder {
    final ArticleListActivity activity;

    public ArticleListViewHolder(ArticleListActivity theActivity) {
        activity = theActivity;
    }

    public TextView titleView;
    public ImageView picture;
    public TextView memoView;
    public ImageView linkIcon;
}
