/*
 * Routes clicks in the text reply editor to the activity: the face and link buttons open their
 * pickers, save calls saveReply, and cancel finishes the screen.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class TextReplyDetailClickListener implements View.OnClickListener {
    final TextReplyDetailActivity activity;

    TextReplyDetailClickListener(TextReplyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any view id not listed falls through the switch and the click is ignored.
        switch (v.getId()) {
            case R.id.ib_textreply_detail_face: {
                activity.openEmojiPicker();
                return;
            }
            case R.id.ib_textreply_detail_link: {
                activity.openLinkEditor();
                return;
            }
            case R.id.bt_save_bar_item_save: {
                activity.saveReply();
                return;
            }
            case R.id.bt_save_bar_item_cancel: {
                activity.finish();
                return;
            }
        }
    }
}
