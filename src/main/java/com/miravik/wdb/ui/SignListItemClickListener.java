/*
 * Item click listener whose onItemClick does nothing, so tapping a sign row sets no field and
 * opens nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class SignListItemClickListener implements AdapterView.OnItemClickListener {
	final MemCardMemberSignListActivity activity;

	SignListItemClickListener(MemCardMemberSignListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id)
	{
	}

}
