/*
 * Caches the three column TextViews of one input-list row; InputListAdapter keeps it in the row
 * view's tag.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

public final class InputListViewHolder {
	public TextView column1;
	public TextView column2;
	public TextView column3;
	final SelfformInputListActivity activity;
	public InputListViewHolder(SelfformInputListActivity activity) {
		this.activity=activity;
	}
}
