/*
 * Caches the four child views of one recycled flash row, so the adapter looks them up only when a
 * row is inflated.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StoreFlashListViewHolder {
	final StoreFlashListActivity activity;
    public TextView linkText;
    public TextView descriptionText;
    public LinearLayout linkLayout;   
    public ImageView picture;
    
    public StoreFlashListViewHolder(StoreFlashListActivity act) {
		activity = act;
	}
}
