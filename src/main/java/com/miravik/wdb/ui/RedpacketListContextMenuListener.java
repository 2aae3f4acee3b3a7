/*
 * Builds the red packet list's context menu with item ids 0 for add, 1 for edit and 2 for delete.
 * The selection handler must match these ids.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

class RedpacketListContextMenuListener implements View.OnCreateContextMenuListener {
    final RedpacketListActivity activity;

    RedpacketListContextMenuListener(RedpacketListActivity activity) {
        this.activity = activity;
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(Menu.NONE, 0, Menu.NONE, "添加");
        menu.add(Menu.NONE, 1, Menu.NONE, "修改");
        menu.add(Menu.NONE, 2, Menu.NONE, "删除");
    }
}
