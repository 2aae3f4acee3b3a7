/*
 * Builds the long-press context menu for the attribute list: three entries in group 0, with item
 * ids 0, 1 and 2 in the order added. These ids are what the menu selection hands back, so the
 * handler must match on them.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;

/**
 * 长按的上下文菜单
 */
class StoreCatAttributeContextMenuListener implements
		OnCreateContextMenuListener {

	final StoreCatAttributeListActivity activity;
	
	StoreCatAttributeContextMenuListener(StoreCatAttributeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "\u65b0\u589e");
		menu.add(0, 1, 0, "\u4fee\u6539");
		menu.add(0, 2, 0, "\u5220\u9664");
	}

}
