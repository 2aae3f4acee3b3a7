package com.miravik.wdb.ui;

import android.view.MotionEvent;
import android.view.View;

class EditorTouchListener implements View.OnTouchListener {
    final H1HtmlEditorActivity activity;

    EditorTouchListener(final H1HtmlEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param view       The view the touch event has been dispatched to.
     * @param motionEvent The MotionEvent object containing full information about
     *                   the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Marks the next spinner selection as the user's own. EditorFontSizeSelectedListener
        // applies a size only while this flag is set. Returning false leaves the touch to the
        // view.
        activity.userTouched = true;
        return false;
    }
}
