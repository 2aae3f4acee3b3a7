/*
 * Starts a reply through the activity on every click, whichever view the listener is attached to.
 */
package com.miravik.wdb.ui;

import android.view.View;

class LeaveReplyListClickListener implements View.OnClickListener {

    final LeaveReplyListActivity activity;

    LeaveReplyListClickListener(LeaveReplyListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        //执行回复动作
        activity.startReply();
    }
}
