/*
 * Builds a three-entry context menu labeled add, edit and delete, in group 0 with item ids 0, 1
 * and 2. Those ids identify the choice when one is selected.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class MemCardFlashListContextMenuListener implements View.OnCreateContextMenuListener {

	final MemCardFlashListActivity activity;

	MemCardFlashListContextMenuListener(MemCardFlashListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "添加");
		menu.add(0, 1, 0, "修改");
		menu.add(0, 2, 0, "删除");
	}
}
