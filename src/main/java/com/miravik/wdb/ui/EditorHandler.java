package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1000, posted by the editor after every change, refreshes the toolbar state.
 */
class EditorHandler extends Handler {
    final H1HtmlEditorActivity activity;

    EditorHandler(final H1HtmlEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            activity.updateToolbarState();
        }
    }
}
