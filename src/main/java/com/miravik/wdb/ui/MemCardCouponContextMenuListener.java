/*
 * Fills the coupon list's context menu with three items in group 0, with ids 0, 1 and 2 labelled
 * add, edit and delete. The menu is rebuilt each time it opens.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class MemCardCouponContextMenuListener implements View.OnCreateContextMenuListener {

    final MemCardCouponListActivity activity;

    MemCardCouponContextMenuListener(MemCardCouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, "新增");
        menu.add(0, 1, 0, "修改");
        menu.add(0, 2, 0, "删除");
    }
}
