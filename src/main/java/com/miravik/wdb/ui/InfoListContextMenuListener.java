package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

/**
 * Item ids 1 and 2 mean open and delete, as handled in SelfformInfoListActivity.onContextItemSelected.
 */
class InfoListContextMenuListener implements View.OnCreateContextMenuListener {
	final SelfformInfoListActivity activity;
	InfoListContextMenuListener(SelfformInfoListActivity activity) {
		this.activity=activity;
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 1, 0, "打开");
		menu.add(0, 2, 0, "删除");
	}
}
