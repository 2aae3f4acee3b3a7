/*
 * Caches the icon, link icon, title and memo views of one research row, so the adapter looks them
 * up only once per inflated row.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 调研列表项视图持有类
 */
class ResearchListItemHolder {

	final ResearchListActivity activity;

	ImageView typeIcon;

	ImageView linkIcon;

	TextView nameText;

	TextView orderText;

	ResearchListItemHolder(ResearchListActivity activity) {
		this.activity = activity;
	}

}
