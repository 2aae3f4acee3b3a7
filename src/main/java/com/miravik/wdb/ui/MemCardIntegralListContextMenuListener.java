/*
 * Fills the integral list's long-press menu with add, edit and delete entries, item ids 0, 1 and
 * 2, all in group 0 with order 0.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class MemCardIntegralListContextMenuListener implements View.OnCreateContextMenuListener
{
    final MemCardIntegralListActivity activity;

    MemCardIntegralListContextMenuListener(MemCardIntegralListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
    {
        contextMenu.add(0, 0, 0, "新增");
        contextMenu.add(0, 1, 0, "修改");
        contextMenu.add(0, 2, 0, "删除");
    }
}
