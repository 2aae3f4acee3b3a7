/*
 * Fills a context menu with three entries in group 0 with equal order: 添加, 修改 and 删除 (add, edit,
 * delete) under item ids 0, 1 and 2.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class  FlashListContextMenuListener implements View.OnCreateContextMenuListener {
    final FlashListActivity activity;

    FlashListContextMenuListener(FlashListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Every call adds the same three entries; the clicked view and menuInfo are not used.
        menu.add(0, 0, 0, "添加");
        menu.add(0, 1, 0, "修改");
        menu.add(0, 2, 0, "删除");
    }
}
