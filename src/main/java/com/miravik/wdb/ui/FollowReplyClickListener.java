/*
 * Routes clicks on the follow-reply screen by view id. Two tabs switch between text mode and
 * keyword mode. Two buttons open the emoji picker and the link picker. The save bar either saves
 * or closes the activity. Clicks on any other view do nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class FollowReplyClickListener implements View.OnClickListener {
    final FollowReplyActivity activity;

    FollowReplyClickListener(FollowReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.ll_followreply_istext:
                this.activity.showTextMode();
                break;
            case R.id.ll_followreply_iskeyword:
                this.activity.showKeywordMode();
                break;
            case R.id.ib_textreply_detail_face:
                this.activity.openEmojiPicker();
                break;
            case R.id.ib_textreply_detail_link:
                this.activity.openLinkPicker();
                break;
            // These save and cancel ids are the same ones that FlashDetailClickListener handles.
            case R.id.bt_save_bar_item_save:
                this.activity.saveReply();
                break;
            case R.id.bt_save_bar_item_cancel:
                this.activity.finish();
        }

    }
}
