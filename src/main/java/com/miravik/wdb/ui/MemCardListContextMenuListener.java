/*
 * Builds the card list's long-press menu: id 7 opens the card, and ids 0, 1 and 2 add, edit and
 * delete. All items share order 0, so they appear in the order added, with open first.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class MemCardListContextMenuListener implements
        View.OnCreateContextMenuListener {
    final MemCardListActivity activity;

    MemCardListContextMenuListener(MemCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        menu.add(0, 7, 0, "打开");
        // 添加一个菜单选项
        menu.add(0, 0, 0, "添加");
        // 添加一个菜单选项
        menu.add(0, 1, 0, "修改");
        // 添加一个菜单选项
        menu.add(0, 2, 0, "删除");

    }
}
