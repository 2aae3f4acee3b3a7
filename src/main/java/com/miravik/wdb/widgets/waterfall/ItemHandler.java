/*
 * Takes what-0 messages whose obj is a built WaterFallItem and passes the item to
 * WaterFall.addItem on this handler's thread. Other message codes only reach the base handler.
 */
package com.miravik.wdb.widgets.waterfall;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 将创建好的Item添加到WaterFall
 */
class ItemHandler extends Handler {

    private WeakReference fallRef;
    private WaterFall fall = null;

    public ItemHandler(WaterFall add_a) {
        fallRef = new WeakReference(add_a);
        // The WaterFall is read from the weak reference once, here, and then kept in the fall
        // field.
        fall = (WaterFall) fallRef.get();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                WaterFallItem item = (WaterFallItem) msg.obj;
                fall.addItem(item);
                break;
            }
        }
        super.handleMessage(msg);
    }
}
