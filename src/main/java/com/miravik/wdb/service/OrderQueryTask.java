/*
 * Runs one order poll on a worker thread and posts the result to the handler: what 1 when
 * queryOrders found new orders, 0 when it found none, and 2 when something threw.
 */
package com.miravik.wdb.service;

import android.os.Handler;
import android.os.Message;

class OrderQueryTask implements Runnable {
    final UpdateOrderService service;
    private final Message message;
    private final Handler handler;

    OrderQueryTask(UpdateOrderService service, Message message, Handler handler) {
        this.service = service;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            if (service.queryOrders()) {
                // 向handler发送结束的消息
                message.what = 1;
                handler.sendMessage(message);
            } else {
                message.what = 0;
                handler.sendMessage(message);
            }
            // The next alarm is set only after the result has been sent, so each completed poll
            // schedules the following one.
            service.scheduleAutoQuery();
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 2;
            handler.sendMessage(message);
        }
    }
}
