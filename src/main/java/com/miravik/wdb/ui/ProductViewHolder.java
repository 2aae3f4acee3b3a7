/*
 * Holds one product row's image and text views. The adapter fills them once when the row is
 * inflated, and they are reused while the row is recycled.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ProductViewHolder {
    final GrouponProductListActivity activity;
    public ImageView picture;
    public TextView name;
    public TextView memo;
    public TextView date;
    public TextView dateTitle;

    public ProductViewHolder(final GrouponProductListActivity activity){
        this.activity=activity;
    }
}
