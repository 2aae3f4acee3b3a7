/*
 * Builds the same five-entry context menu for every long-pressed view, all in group 0 with order
 * 0, so the entries appear in insertion order.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class LotteryListContextMenuListener implements
	android.view.View.OnCreateContextMenuListener {
    final LotteryListActivity activity;

    LotteryListContextMenuListener(LotteryListActivity activity) {
	this.activity = activity;
    }

    public void onCreateContextMenu(ContextMenu menu, View view,
	    android.view.ContextMenu.ContextMenuInfo contextMenuInfo) {
	menu.add(0, 0, 0, "\u6DFB\u52A0");
	menu.add(0, 1, 0, "\u4FEE\u6539");
	menu.add(0, 2, 0, "\u5220\u9664");
	menu.add(0, 3, 0, "\u590D\u5236");
	// This entry takes id 6, not 4; ids 4 and 5 are not used here.
	menu.add(0, 6, 0, "\u6D3B\u52A8\u7EDF\u8BA1");
    }
}
