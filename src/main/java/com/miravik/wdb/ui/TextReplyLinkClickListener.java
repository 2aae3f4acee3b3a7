/*
 * Save bar for the link editor: save calls saveLink, cancel finishes the activity, and clicks from
 * any other view id are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class TextReplyLinkClickListener implements View.OnClickListener {
    final TextReplyLinkActivity activity;

    TextReplyLinkClickListener(TextReplyLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save_bar_item_save: {
                activity.saveLink();
                return;
            }
            case R.id.bt_save_bar_item_cancel: {
                activity.finish();
                return;
            }
        }
    }
}
