/*
 * Gives each consume record a long-press menu with a single delete item under id 2, the same id
 * the other list menus use for delete.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class MemCardMemberConsumeContextMenuListener implements View.OnCreateContextMenuListener {
    final MemCardMemberConsumeListActivity activity;

    MemCardMemberConsumeContextMenuListener(MemCardMemberConsumeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        menu.add(0, 2, 0, "删除");
    }
}
