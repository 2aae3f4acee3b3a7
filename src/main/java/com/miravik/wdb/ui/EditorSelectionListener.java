package com.miravik.wdb.ui;

import com.miravik.wdb.htmleditor.widget.html.OnSelectionChangeListener;

/**
 * Calls updateToolbarState on every selection change. start and end are not used.
 */
class EditorSelectionListener implements OnSelectionChangeListener {
    final H1HtmlEditorActivity activity;


    EditorSelectionListener(final H1HtmlEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Called after the selection has been changed.
     *
     * @param start the selection start
     * @param end   the selection end
     */
    @Override
    public void onSelectionChanged(int start, int end) {
        activity.updateToolbarState();
    }
}
