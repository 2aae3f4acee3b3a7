/*
 * Builds the long-press menu for the card-creation list with two entries in group 0: id 0 labeled
 * 开卡 and id 2 labeled 删除.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class MemCardCreateListContextMenuListener implements View.OnCreateContextMenuListener {
    final MemCardCreateListActivity activity;
    MemCardCreateListContextMenuListener(MemCardCreateListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        menu.add(0, 0, 0, "开卡");
        menu.add(0, 2, 0, "删除");
    }
}
