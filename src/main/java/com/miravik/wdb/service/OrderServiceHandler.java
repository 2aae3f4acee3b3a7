/*
 * Receives poll results on the thread that created it and shows the order notification only for
 * what 1; the codes 0 (no new orders) and 2 (failure) are ignored.
 */
package com.miravik.wdb.service;

import android.os.Handler;
import android.os.Message;

class OrderServiceHandler extends Handler {
    final UpdateOrderService service;
    
    OrderServiceHandler(UpdateOrderService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            service.showNotification();
            break;

        default:
            break;
        }
    }
}
