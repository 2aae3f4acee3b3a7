/*
 * Sends a click on its view to the activity's reply editor and reads nothing from the clicked
 * view.
 */
package com.miravik.wdb.ui;

import android.view.View;

class LeaveListAddClickListener implements View.OnClickListener{
    final LeaveListActivity activity;

    LeaveListAddClickListener(LeaveListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //启动回复编辑窗口
        this.activity.openReplyEditor();
    }
}
