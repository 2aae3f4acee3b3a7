package com.miravik.wdb.ui;

import android.view.View;

/**
 * Focus changes are ignored.
 */
class EditorFocusListener implements View.OnFocusChangeListener {
    final H1HtmlEditorActivity activity;

    EditorFocusListener(final H1HtmlEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the focus state of a view has changed.
     *
     * @param view     The view whose state has changed.
     * @param hasFocus The new focus state of v.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
