/*
 * Builds the member list's long-press menu, with open under id 7 and delete under id 2, the same
 * ids the card list menu uses.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class MemCardMemberContextMenuListener implements View.OnCreateContextMenuListener {
    final MemCardMemberListActivity activity;

    MemCardMemberContextMenuListener(MemCardMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        menu.add(0, 7, 0, "打开");
        // 添加一个菜单选项
        menu.add(0, 2, 0, "删除");

    }
}
