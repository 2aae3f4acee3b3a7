/*
 * Holds the four views of one table row, so TableListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class TableListViewHolder {
	final RepastTableListActivity activity;

	public TableListViewHolder(RepastTableListActivity activity) {
		this.activity = activity;
	}

	public ImageView typeImage;
	public TextView nameText;
	public ImageView useImage;
	public TextView numText;

}
