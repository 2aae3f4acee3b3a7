/*
 * Builds the long-press menu for form rows. The item ids 0 to 4, not the labels, tell the chosen
 * entry apart, so they must stay in step with whatever handles the selection. All entries share
 * group 0 and order 0.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;

class SelfformListMenuListener implements View.OnCreateContextMenuListener {

    final SelfformListActivity activity;

    SelfformListMenuListener(SelfformListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, "添加");
        menu.add(0, 1, 0, "修改");
        menu.add(0, 2, 0, "删除");
        menu.add(0, 3, 0, "输入字段管理");
        menu.add(0, 4, 0, "客户提交信息");
    }

}
