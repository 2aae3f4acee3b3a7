/*
 * Runs on a worker thread to download the update package to the path that AppStorage.currentFile
 * gives. It then reports back through the handler by setting the message's what field: 1 when the
 * download wrote any bytes, and 0 when downloadFile or anything before it threw.
 */
package com.miravik.wdb.service;

import android.os.Handler;
import android.os.Message;

import com.miravik.wdb.net.AppStorage;

class DownloadTask implements Runnable {
    final UpdateService service;
    private final Message message;
    private final Handler handler;

    DownloadTask(UpdateService service, Message message, Handler handler) {
        this.service = service;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String path = AppStorage.currentFile.toString();
            // 下载函数
            long downloadSize = service.downloadFile(
                    UpdateService.downloadUrl, path);
            if (downloadSize > 0) {
                // 向handler发送结束的消息
                message.what = 1;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure maps to 0, including the 404 that downloadFile turns into an exception.
            message.what = 0;
            handler.sendMessage(message);
        }
    }
}
