/*
 * Fills the article context menu with four entries, all in group 0.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class ArticleContextMenuListener implements View.OnCreateContextMenuListener {
	final ArticleListActivity activity;

	ArticleContextMenuListener(ArticleListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
			// Item ids 0 to 3 stand for add, modify, delete and move, and every entry has order 0.
			menu.add(0, 0, 0, "添加");
			menu.add(0, 1, 0, "修改");
			menu.add(0, 2, 0, "删除");
			menu.add(0, 3, 0, "移动");
	}
}
