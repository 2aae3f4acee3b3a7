/*
 * Builds the long-press menu for album photos with three items, ids 0, 1 and 2, titled add, edit
 * and delete. The activity gets back the id of the item that was picked.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class AlbumPhotoContextMenuListener implements
        View.OnCreateContextMenuListener {
    final AlbumPhotoListActivity activity;

    AlbumPhotoContextMenuListener(AlbumPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // 添加一个菜单选项
        menu.add(0, 0, 0, "添加");
        // 添加一个菜单选项
        menu.add(0, 1, 0, "修改");
        // 添加一个菜单选项
        menu.add(0, 2, 0, "删除");

    }
}
