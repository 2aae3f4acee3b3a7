package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

/**
 * Builds the long-press menu for a text reply row with three entries.
 */
class TextReplyListContextMenuListener implements View.OnCreateContextMenuListener {
    final TextReplyListActivity activity;

    TextReplyListContextMenuListener(TextReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
        ContextMenu.ContextMenuInfo menuInfo) {
        // The menu's item ids 0, 1 and 2 identify add, edit and delete when an entry is selected.
        menu.add(0, 0, 0, "添加");
        menu.add(0, 1, 0, "修改");
        menu.add(0, 2, 0, "删除");
    }
}
