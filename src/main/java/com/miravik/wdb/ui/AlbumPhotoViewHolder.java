/*
 * Holds the picture, title, count, date and description views of one album photo row, plus the
 * owning AlbumPhotoListActivity.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumPhotoViewHolder {
	public ImageView picture;
	public TextView titleView;
	public TextView countView;
	public TextView dateView;
	public TextView descView;

	final AlbumPhotoListActivity activity;

	public AlbumPhotoViewHolder(AlbumPhotoListActivity activity) {
		super();
		this.activity = activity;
	}

}
