package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

/**
 * Context menu hook for the sign list: offers delete (id 2).
 */
class SignListContextMenuListener implements View.OnCreateContextMenuListener {
	final MemCardMemberSignListActivity activity;

	SignListContextMenuListener(MemCardMemberSignListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		menu.add(0, 2, 0, "删除");
	}

}
