/*
 * Holds one sign row's three column views, filled once by SignListAdapter and reused through the
 * row's tag.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

public final class SignListViewHolder {
	public TextView timeView;
	public TextView expenseView;
	public TextView extraView;

	final MemCardMemberSignListActivity activity;

	 public SignListViewHolder(MemCardMemberSignListActivity activity) {
		 this.activity = activity;
	 }
}
