/*
 * Maps a choice in the category long-press dialog to a StoreCatListActivity action by comparing
 * the chosen label with fixed strings. The labels array must be the same one shown in the dialog,
 * so that which indexes the right entry. A label that matches none of the strings does nothing.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class StoreCatMenuClickListener implements OnClickListener {

	final StoreCatListActivity activity;
	
	private final String[] menuItems;
	
	StoreCatMenuClickListener(StoreCatListActivity activity, String[] items) {
		this.activity = activity;
		
		menuItems = items;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is used directly as an index, so it has to be within the bounds of menuItems.
		String command = menuItems[which];
		if (command.equals("\u6dfb\u52a0")) {
			activity.openAddCategory(false);
		} else if (command.equals("\u4fee\u6539")) {
			activity.openEditCategory();
		} else if (command.equals("\u6253\u5f00")) {
			activity.openProductList();
		} else if (command.equals("\u5220\u9664")) {
			activity.confirmDelete();
		} else if (command.equals("\u89c4\u683c")) {
			// These two entries open the same norms list screen and differ only in the argument
			// passed, "0" or "1".
			activity.openNormsList("0");
		} else if (command.equals("\u5916\u89c2")) {
			activity.openNormsList("1");
		} else if (command.equals("\u5c5e\u6027")) {
			activity.openAttributeList();
		}
	}

}
