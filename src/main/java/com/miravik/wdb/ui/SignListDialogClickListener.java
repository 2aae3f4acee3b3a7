/*
 * Calls deleteSelected on the sign list activity for the dialog button it is set on; which is not
 * read.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class SignListDialogClickListener implements DialogInterface.OnClickListener {
	final MemCardMemberSignListActivity activity;

	SignListDialogClickListener(MemCardMemberSignListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
}
