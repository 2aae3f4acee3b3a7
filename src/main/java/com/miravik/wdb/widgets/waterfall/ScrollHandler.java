/*
 * Handles scroll messages for a WaterFall. Code 300 clears all views, resets page to 0 and
 * reloads. Any other code checks whether the visible bottom is near the tallest column and, if so,
 * asks the load-more listener for the current page.
 */
package com.miravik.wdb.widgets.waterfall;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 滚动条的操作事件
 */
class ScrollHandler extends Handler {

    private WeakReference fallRef;
    private WaterFall fall = null;

    final WaterFall waterFall;

    /**
     * The first WaterFall supplies the page counter and listener; the second is read through a
     * weak reference for scroll measures.
     */
    public ScrollHandler(WaterFall add_waterFall, WaterFall add_a) {
        super();
        this.waterFall = add_waterFall;
        fallRef = new WeakReference(add_a);
        fall = (WaterFall) fallRef.get();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 300) {
            waterFall.removeAllViews();
            waterFall.page = 0;
            waterFall.reload();
        } else {
            // For example, scrollY 980 plus height 800 gives 1780, which meets maxColHeight 1800
            // minus 20, so more is requested.
            if (fall.getScrollY() + fall.getHeight() >= fall
                    .getMaxColHeight() - 20) {
                if (waterFall.loadMoreListener != null) {
                    waterFall.loadMoreListener.onLoadMore(waterFall.page);
                }
            } else if (fall.getScrollY() == 0) {
            }
            super.handleMessage(msg);
        }
    }

}
