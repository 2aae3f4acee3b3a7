/*
 * Caches the three column TextViews of one info-list row; InfoListAdapter keeps it in the row
 * view's tag.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

public final class InfoListViewHolder {
	public TextView column1;
	public TextView column2;
	public TextView column3;
	final SelfformInfoListActivity activity;
	public InfoListViewHolder(SelfformInfoListActivity activity) {
		this.activity=activity;
	}
}
