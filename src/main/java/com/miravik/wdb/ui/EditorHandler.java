package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Message;

/**
 * handleMessage ignores every message.
 */
class EditorHandler extends Handler {
    final H1HtmlEditorActivity activity;

    EditorHandler(final H1HtmlEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
