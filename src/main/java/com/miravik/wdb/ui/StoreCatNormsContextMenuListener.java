/*
 * Fills the norms list's context menu with three entries in group 0 at order 0: ids 0, 1 and 2,
 * labelled add, edit and delete.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class StoreCatNormsContextMenuListener
		implements View.OnCreateContextMenuListener {
	final StoreCatNormsListActivity activity;

	StoreCatNormsContextMenuListener(StoreCatNormsListActivity act) {
		activity = act;
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "新增");
		menu.add(0, 1, 0, "修改");
		menu.add(0, 2, 0, "删除");
	}
}
