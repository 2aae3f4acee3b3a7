/*
 * Fills the album list's long-press context menu with four fixed text entries. It only builds the
 * menu and does not act on a selection.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class AlbumListContextMenuListener implements View.OnCreateContextMenuListener {

	final AlbumListActivity activity;
	
	AlbumListContextMenuListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The arguments are group 0, item id, order 0 and title. All entries share order 0, so
		// they show in insertion order. A selection callback therefore receives ids 7, 0, 1 and 2,
		// not positions.
		menu.add(0, 7, 0, "打开");
		menu.add(0, 0, 0, "添加");
		menu.add(0, 1, 0, "修改");
		menu.add(0, 2, 0, "删除");
	}

}
