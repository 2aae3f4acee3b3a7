package com.miravik.wdb.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * onKey always returns false, so no key is consumed and every key still reaches the view.
 */
class EditorKeyListener implements View.OnKeyListener {
    final H1HtmlEditorActivity activity;

    EditorKeyListener(final H1HtmlEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a hardware key is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param view     The view the key has been dispatched to.
     * @param keyCode  The code for the physical key that was pressed
     * @param keyEvent The KeyEvent object containing full information about
     *                 the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
