/*
 * Fills the question list's context menu with three items in group 0, with ids 0, 1 and 2 for add,
 * modify and delete.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class ResearchQuestionListContextMenuListener implements View.OnCreateContextMenuListener {

	final ResearchQuestionListActivity activity;

	ResearchQuestionListContextMenuListener(ResearchQuestionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "添加");
		menu.add(0, 1, 0, "修改");
		menu.add(0, 2, 0, "删除");
	}

}
