/*
 * Holds the three column TextViews of one attribute row, so a recycled row is rebound without
 * repeating the findViewById lookups.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

public final class StoreCatAttributeViewHolder {

	final StoreCatAttributeListActivity activity;
	
	public TextView nameView;
	public TextView valueView;
	public TextView extraView;

	public StoreCatAttributeViewHolder(StoreCatAttributeListActivity activity) {
		this.activity = activity;
	}
}
