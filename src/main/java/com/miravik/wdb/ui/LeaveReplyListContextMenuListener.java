/*
 * Builds the long-press menu for the reply screen. The first row after the header stands for the
 * message itself and offers only reply, while later rows are replies and get their own menu.
 */
package com.miravik.wdb.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

class LeaveReplyListContextMenuListener implements View.OnCreateContextMenuListener {

    final LeaveReplyListActivity activity;

    LeaveReplyListContextMenuListener(LeaveReplyListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        String value;

        //去掉头后的列表项位置
        int position = ((AdapterView.AdapterContextMenuInfo)menuInfo).position - 1;

        //根据不同位置的列表项显示不同的菜单项
        if (position == 0)
        {
                //操作菜单
                menu.add(0, 1, 0, "回复");
        }
        else
        {
                //留言回复者列表显示不同的菜单项
                List replies = this.activity.replies;
                // Steps past the message row to index replies. For example, adapter position 3
                // becomes 2 after the header and 1 here, which reads replies[1].
                position--;
                value = (String)((Map)replies.get(position)).get("checked");
                // Audit with id 8 appears only when a reply's checked value is missing or 0. Reply
                // with id 1 and delete with id 2 are always added after it.
                if (((value == null)||(value.equals("0"))))
                {
                    menu.add(0, 8, 0, "审核");
                }

                //留言回复显示
                menu.add(0, 1, 0, "回复");
                menu.add(0, 2, 0, "删除");

        }
    }
}
