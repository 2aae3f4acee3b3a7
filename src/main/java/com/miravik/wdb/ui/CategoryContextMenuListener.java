/*
 * Builds the category row context menu: item ids 0 to 3 are always added, ids 4 to 7 only when the
 * activity's pendingNum equals "1".
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class CategoryContextMenuListener implements View.OnCreateContextMenuListener {

    final CategoryActivity activity;

    CategoryContextMenuListener(CategoryActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, "添加");
        menu.add(0, 1, 0, "修改");
        menu.add(0, 2, 0, "删除");
        menu.add(0, 3, 0, "打开");
        // pendingNum is filled from the list response's kconoff field; calling equals on the
        // literal means a null pendingNum just hides the extra items.
        if ("1".equals(activity.pendingNum)) {
            menu.add(0, 4, 0, "刷新库存");
            menu.add(0, 6, 0, "刷新全部库存");
            menu.add(0, 5, 0, "强制刷新库存");
            menu.add(0, 7, 0, "强制刷新全部库存");
        }
    }
}
