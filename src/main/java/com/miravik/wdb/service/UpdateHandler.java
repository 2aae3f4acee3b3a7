/*
 * Turns the download result into the final notification on the thread that created the handler. On
 * success (what 1) it replaces the notification's tap action with a view intent for the downloaded
 * file typed as an Android package, so a tap starts installation. On failure (what 0) it keeps the
 * earlier tap action and shows a failure text. Both of these cases then stop the service.
 */
package com.miravik.wdb.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.miravik.wdb.net.AppStorage;

import java.io.File;

class UpdateHandler extends Handler {
    final UpdateService service;
    
    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            File apkfile = AppStorage.currentFile;
            Uri uri = Uri.fromFile(apkfile);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            service.pendingIntent = PendingIntent
                    .getActivity(service, 0, i, 0);// 更换pendingIntent
            service.notification.setLatestEventInfo(service,
                    service.appName, "下载成功，点击安装", service.pendingIntent);
            // Reusing notificationId replaces the progress notification instead of adding a second
            // one.
            service.notificationManager.notify(service.notificationId,
                    service.notification);
            service.stopSelf();
            break;
        case 0:
            service.notification.setLatestEventInfo(service,
                    service.appName, "下载失败", service.pendingIntent);
            service.notificationManager.notify(service.notificationId,
                    service.notification);
            service.stopSelf();
            break;
        default:
            service.stopService(service.intent);
            break;
        }
    }
}
