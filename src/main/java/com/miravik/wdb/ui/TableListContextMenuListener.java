/*
 * Builds the long-press menu for a table row and records the pressed list position as the
 * activity's selectedPosition.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

class TableListContextMenuListener implements View.OnCreateContextMenuListener {
	final RepastTableListActivity activity;

	TableListContextMenuListener(RepastTableListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		activity.selectedPosition = info.position;
		// The list position is one above the items index, so position 1 reads items[0]. A status
		// of null, empty or "0" offers menu item 3; any other status offers item 4.
		String status = activity.items.get(activity.selectedPosition - 1).get("status");
		menu.add(0, 0, 0, "新增");
		menu.add(0, 1, 0, "修改");
		menu.add(0, 2, 0, "删除");
		if (status==null || status.equals("") || status.equals("0")) {
			menu.add(0, 3, 0, "使用中");
		} else {
			menu.add(0, 4, 0, "空闲");
		}
		menu.add(0, 5, 0, "全部使用中");
		menu.add(0, 6, 0, "全部空闲");
	}
}
