/*
 * Fills the input list's context menu with three entries in group 0, with item ids 0, 1 and 2 for
 * add, edit and delete. Whatever handles the chosen entry must use the same id numbers.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class InputListContextMenuListener implements View.OnCreateContextMenuListener {
	final SelfformInputListActivity activity;
	InputListContextMenuListener(SelfformInputListActivity activity) {
		this.activity=activity;
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "添加");
		menu.add(0, 1, 0, "修改");
		menu.add(0, 2, 0, "删除");
		
	}
}
