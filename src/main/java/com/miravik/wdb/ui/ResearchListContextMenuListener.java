/*
 * Builds the long-press menu for a research row and records the pressed row's adapter position in
 * selectedPosition before the menu appears.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

class ResearchListContextMenuListener implements View.OnCreateContextMenuListener {

	final ResearchListActivity activity;

	ResearchListContextMenuListener(ResearchListActivity activity) {
		this.activity = activity;
	}

	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		activity.selectedPosition = info.position;
		// Item ids 0 to 3 stand for add, edit, delete and open.
		menu.add(0, 0, 0, "添加");
		menu.add(0, 1, 0, "修改");
		menu.add(0, 2, 0, "删除");
		menu.add(0, 3, 0, "打开");
	}
}
