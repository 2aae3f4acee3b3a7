/*
 * Builds the long-press menu for the coupon selection list with a single entry, id 0 in group 0,
 * labeled 选择.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class MemCardCouponSelectContextMenuListener implements View.OnCreateContextMenuListener {

    final MemCardCouponSelectActivity activity;

    MemCardCouponSelectContextMenuListener(MemCardCouponSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        menu.add(0, 0, 0, "选择");
    }
}
