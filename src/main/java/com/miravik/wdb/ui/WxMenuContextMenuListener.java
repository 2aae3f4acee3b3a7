/*
 * Fills the long-press context menu with three entries in group 0: add, edit and delete, with item
 * ids 0, 1 and 2.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class WxMenuContextMenuListener implements View.OnCreateContextMenuListener{
	final WxMenuListActivity activity; 
	WxMenuContextMenuListener(WxMenuListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "添加");
		menu.add(0, 1, 0, "修改");
		menu.add(0, 2, 0, "删除");
	} 
}
