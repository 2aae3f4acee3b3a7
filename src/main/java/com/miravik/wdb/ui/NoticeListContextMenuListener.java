/*
 * Builds the notice list's long-press menu with three entries (add, edit, delete), all in group 0
 * with order 0. Item ids 0, 1 and 2 are how a chosen entry is told apart.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class NoticeListContextMenuListener implements View.OnCreateContextMenuListener {
	final MemCardNoticeListActivity activity;

	NoticeListContextMenuListener(MemCardNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo)
	{
		menu.add(0, 0, 0, "新增");
		menu.add(0, 1, 0, "修改");
		menu.add(0, 2, 0, "删除");
	}

}
