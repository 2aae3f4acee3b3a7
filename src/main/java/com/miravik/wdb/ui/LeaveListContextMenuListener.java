/*
 * Builds the long-press menu for a message row, offering audit only for messages that are not yet
 * audited.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class LeaveListContextMenuListener implements View.OnCreateContextMenuListener{

    final LeaveListActivity activity;

    LeaveListContextMenuListener(LeaveListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        //去掉头后的应用选中位置
        int position = ((AdapterView.AdapterContextMenuInfo)menuInfo).position - 1;

        // For example, adapter position 3 maps to messages[2]. A checked value of null or 0 adds
        // audit with id 8, which is placed ahead of open, reply and delete with ids 0, 1 and 2.
        String value = (String)((Map)this.activity.messages.get(position)).get("checked");
        if (((value == null)||(value.equals("0")))) {
            menu.add(0, 8, 0, "审核");
        }

        menu.add(0, 0, 0, "打开");
        menu.add(0, 1, 0, "回复");
        menu.add(0, 2, 0, "删除");
    }
}
