/*
 * Builds the long-press menu for message rows with item ids 7, 0 and 2. Those ids, not the labels,
 * tell the choice apart, and 0 and 2 reuse the ids the form list menu gives the same labels.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class SendMessageListMenuListener implements View.OnCreateContextMenuListener {

    final SendMessageListActivity activity;

    SendMessageListMenuListener(SendMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 7, 0, "打开");
        menu.add(0, 0, 0, "添加");
        menu.add(0, 2, 0, "删除");
    }

}
