/*
 * On finger lift, schedules message 1 to the scroll view's handler 200 ms later, and
 * LazyScrollHandler then checks where the view rests. It returns false, so the scroll view still
 * handles the touch itself.
 */
package com.miravik.wdb.widgets;

import android.view.MotionEvent;
import android.view.View;

class ScrollEndTouchListener implements View.OnTouchListener {
    final LazyScrollView scrollView;

    ScrollEndTouchListener(LazyScrollView lazyScrollView) {
        this.scrollView = lazyScrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            // Nothing is posted without content to measure or a callback to notify.
            if (this.scrollView.contentView != null && this.scrollView.scrollCallback != null) {
                this.scrollView.handler.sendMessageDelayed(this.scrollView.handler
                        .obtainMessage(1), 200);
            }
            break;
        default:
            break;
        }
        return false;
    }
}
