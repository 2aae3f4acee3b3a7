package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder for one list row's two icons and two text views.
 */
public final class ResearchListItemHolder {

	final ResearchListActivity activity;

	public ResearchListItemHolder(ResearchListActivity activity) {
		super();
		this.activity = activity;
	}

	public ImageView typeIcon;
	public ImageView linkIcon;
	public TextView nameText;
	public TextView orderText;

}
