package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

/**
 * Builds the context menu for the product list.
 */
class GrouponProductListContextMenuListener implements View.OnCreateContextMenuListener {
    final GrouponProductListActivity activity;

    GrouponProductListContextMenuListener(final GrouponProductListActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the context menu for this view is being built. It is not
     * safe to hold onto the menu after this method returns.
     *
     * @param menu     The context menu that is being built
     * @param v        The view for which the context menu is being built
     * @param menuInfo Extra information about the item for which the
     *                 context menu should be shown. This information will vary
     *                 depending on the class of v.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Ids 0, 1 and 2 identify add, edit and delete when a selection comes back, so they must
        // stay distinct.
        menu.add(0, 0, 0, "添加");
        menu.add(0, 1, 0, "修改");
        menu.add(0, 2, 0, "删除");
    }
}
