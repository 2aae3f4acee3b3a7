/*
 * Holds one flash list row's views so a recycled row needs no new lookups. MemCardFlashListAdapter
 * fills it and stores it as the row's tag.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MemCardFlashListItemHolder {

	final MemCardFlashListActivity activity;

	public MemCardFlashListItemHolder(MemCardFlashListActivity activity) {
		this.activity = activity;
	}

	public ImageView image;
	public TextView urlText;
	public LinearLayout linkLayout;
	public TextView infoText;

}
