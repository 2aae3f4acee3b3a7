/*
 * Routes clicks from the message detail screen's buttons to activity actions by view id.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class SendMessageDetailClickListener implements View.OnClickListener {

    final SendMessageDetailActivity activity;

    SendMessageDetailClickListener(SendMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the five listed ids do anything, and a click from any other view falls through
        // silently. The send button goes through confirmMassSend rather than sending directly, and
        // cancel closes the screen with finish.
        switch (id) {
            case R.id.bt_sendmessage_add:
                activity.openSelector();
                break;
            case R.id.bt_sendmessage_del:
                activity.createArticle();
                break;
            case R.id.bt_sendmessage_save:
                activity.saveDraft();
                break;
            case R.id.bt_sendmessage_send:
                activity.confirmMassSend();
                break;
            case R.id.bt_sendmessage_cancel:
                activity.finish();
                break;
        }
    }

}
