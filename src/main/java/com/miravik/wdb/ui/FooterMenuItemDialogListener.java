/*
 * Chooses an action by the text of the picked label, not by its index. 添加 (add) opens menu detail
 * with false, 修改 (edit) calls editMenu, and 删除 (delete) asks for a delete confirmation.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class  FooterMenuItemDialogListener implements DialogInterface.OnClickListener {
    final FooterMenuActivity activity;
    private final String[] menuItems;

    FooterMenuItemDialogListener(FooterMenuActivity activity, String[] menuItems) {
        this.activity = activity;
        this.menuItems = menuItems;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into menuItems. A label that matches none of the three
        // strings does nothing.
        String menu = menuItems[which];
        if (menu.equals("添加")) {
            activity.openMenuDetail(false);
        } else if (menu.equals("修改")) {
            activity.editMenu();
        } else if (menu.equals("删除")) {
            activity.confirmDeleteMenu();
        }
    }
}
