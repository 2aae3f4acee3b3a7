/*
 * Builds the staff list's long-press menu with add, edit and delete entries, with item ids 0, 1
 * and 2, all in group 0 at order 0.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class StaffListContextMenuListener implements View.OnCreateContextMenuListener {
    final MemCardStaffListActivity staffListMenuActivity;

    StaffListContextMenuListener(MemCardStaffListActivity activity) {
        staffListMenuActivity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, "新增");
        menu.add(0, 1, 0, "修改");
        menu.add(0, 2, 0, "删除");
    }
}
