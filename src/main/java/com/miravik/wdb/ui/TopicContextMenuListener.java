/*
 * Builds the long-press menu for a topic row from the "checked" value of the matching entry in
 * ForumTopicListActivity.topics, using item ids 0, 2 and 8.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class TopicContextMenuListener implements View.OnCreateContextMenuListener {

	final ForumTopicListActivity activity;
	
	TopicContextMenuListener(ForumTopicListActivity activity) {
		this.activity = activity;
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo menuinf = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The menu position is one past the topics index, so position 1 reads topics[0].
		final int position = menuinf.position;

		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) this.activity.topics
				.get(position - 1);

		// A checked value of "1" offers open and delete only; any other value also offers audit.
		if ("1".equals(item.get("checked"))) {
			menu.add(0, 0, 0, "打开");
			menu.add(0, 2, 0, "删除");
		} else {
			menu.add(0, 0, 0, "打开");

			menu.add(0, 8, 0, "审核");
			menu.add(0, 2, 0, "删除");
		}
	}

}
