/*
 * Builds the InnerLinkActivity context menu: one "select" entry with group, item id and order all
 * 0.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class ContextMenuListener implements View.OnCreateContextMenuListener{

    final InnerLinkActivity activity;
    ContextMenuListener(InnerLinkActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, "选择");
    }
}
