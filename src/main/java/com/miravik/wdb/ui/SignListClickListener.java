/*
 * Click listener for the sign list activity whose onClick does nothing for any view.
 */
package com.miravik.wdb.ui;

import android.view.View;

class SignListClickListener implements View.OnClickListener {
	final MemCardMemberSignListActivity activity;

	SignListClickListener(MemCardMemberSignListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
