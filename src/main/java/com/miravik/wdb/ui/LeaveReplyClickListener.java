/*
 * Dispatches the save bar buttons of the reply screen. Save submits the reply, cancel closes the
 * screen, and any other view id is ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class LeaveReplyClickListener implements View.OnClickListener {

    final LeaveReplyActivity activity;

    LeaveReplyClickListener(LeaveReplyActivity activity)
    {
        this.activity = activity;

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.bt_save_bar_item_save:
            {
                    //提交回复
                    this.activity.submitReply();
            }
                break;
            case R.id.bt_save_bar_item_cancel:
                //取消并关闭当前窗口
                this.activity.finish();
                break;
            default:
                break;
        }

    }
}
