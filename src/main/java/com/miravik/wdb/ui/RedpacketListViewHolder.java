/*
 * Caches the picture, title, memo and status-icon views of one red-packet list row, with the
 * owning RedpacketListActivity.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class RedpacketListViewHolder {
	public ImageView picture;
	public TextView titleView;
	public TextView memoView;
	public ImageView statusIcon;
	
	final RedpacketListActivity activity;
	
	public RedpacketListViewHolder(RedpacketListActivity activity) {
		super();
		this.activity = activity;
	}

}
