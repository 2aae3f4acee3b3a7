/*
 * Caches the picture, title, memo and status-icon views of one red-packet selection row, with the
 * owning RedpacketSelectActivity.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class RedpacketSelectViewHolder {
	public ImageView picture;
	public TextView titleView;
	public TextView memoView;
	public ImageView statusIcon;
	
	final RedpacketSelectActivity activity;
	
	public RedpacketSelectViewHolder(RedpacketSelectActivity activity) {
		super();
		this.activity = activity;
	}

}
