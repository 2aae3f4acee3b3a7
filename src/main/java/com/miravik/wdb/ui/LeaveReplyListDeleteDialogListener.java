/*
 * Confirms the delete dialog by calling the activity's deleteReply; the pressed button index is
 * not read.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class LeaveReplyListDeleteDialogListener implements DialogInterface.OnClickListener {

    final LeaveReplyListActivity activity;

    LeaveReplyListDeleteDialogListener(LeaveReplyListActivity activity)
    {
        this.activity = activity;
    }

    //用户确认删除后执行
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        //开始删除动作
        this.activity.deleteReply();
    }
}
