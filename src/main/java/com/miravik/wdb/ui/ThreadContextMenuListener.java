package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Builds the reply context menu. Item id 2 is delete and 8 is audit; a checked value of "1" offers
 * only delete.
 */
class ThreadContextMenuListener implements View.OnCreateContextMenuListener {

	final ForumThreadListActivity activity;

	ThreadContextMenuListener(ForumThreadListActivity activity) {
		this.activity = activity;
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		AdapterView.AdapterContextMenuInfo menuinf = (AdapterView.AdapterContextMenuInfo) menuInfo;
		final int position = menuinf.position;
		// no menu for the item at position 1
		if (position == 1)
			return;

		// Menu positions are one past indexes into replies, hence position - 1.
		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) this.activity.replies
				.get(position - 1);

		if ("1".equals(item.get("checked"))) {
			menu.add(0, 2, 0, "删除");
		} else {
			menu.add(0, 8, 0, "审核");
			menu.add(0, 2, 0, "删除");
		}
	}
}
