/*
 * Handles message 1, which ScrollEndTouchListener posts after a touch is lifted. It tells the
 * scroll callback whether the view now rests at the bottom, at the top, or in between.
 */
package com.miravik.wdb.widgets;

import android.os.Handler;
import android.os.Message;

class LazyScrollHandler extends Handler {
    final LazyScrollView scrollView;

    LazyScrollHandler(LazyScrollView lazyScrollView) {
        this.scrollView = lazyScrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        // Bottom is tested first, with 20 px of slack. Content 1000 high, view 400 and scrollY 580
        // give 980 <= 980, so bottom fires. Content shorter than the view passes the bottom test
        // even at scrollY 0, so it reports bottom, never top.
        case 1:
            // 滚动到最后一项
            if (this.scrollView.contentView.getMeasuredHeight() - 20 <= this.scrollView.getScrollY()
                    + this.scrollView.getHeight()) {
                if (this.scrollView.scrollCallback != null) {
                    this.scrollView.scrollCallback.onBottomReached();
                }
                break;
            }
            // 滚动到第一项
            if (this.scrollView.getScrollY() == 0) {
                if (this.scrollView.scrollCallback != null) {
                    this.scrollView.scrollCallback.onTopReached();
                }
                break;
            }
            // 停止了
            if (this.scrollView.scrollCallback != null) {
                this.scrollView.scrollCallback.onMiddleReached();
            }
            break;
        default:
            break;
        }
    }
}
