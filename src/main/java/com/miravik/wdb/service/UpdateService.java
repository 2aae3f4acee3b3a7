/*
 * Downloads an app update in the background and shows its progress in a notification.
 * onStartCommand reads the app name and download URL from the intent, prepares the target file,
 * posts the progress notification and then starts a DownloadTask thread that calls downloadFile.
 * UpdateHandler receives the result, updates the notification and stops the service.
 * showNotification has to run before downloadFile, because the download updates the
 * notificationView, notification and notificationManager that it creates.
 */
package com.miravik.wdb.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.miravik.wdb.R;
import com.miravik.wdb.net.AppStorage;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.ui.HomeActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	Intent intent;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	String appName;
	Notification notification;
	RemoteViews notificationView;
	/**
	 * Static, set on each start and read by DownloadTask when its thread runs.
	 */
	static String downloadUrl = "";
	/**
	 * A fixed id, so progress updates and the final result all replace one notification.
	 */
	int notificationId = 20150617;

	// 下载文件并更新通知栏进度
	public long downloadFile(String strurl, String filepath) throws Exception {
		long size = 0;
		URL url = new URL(strurl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);

		int fileSize = conn.getContentLength();
		int percent = 0;

		// Only 404 is turned into an exception here; other error statuses reach getInputStream,
		// which throws an IOException for them.
		if (conn.getResponseCode() == 404) {
			throw new Exception("fail!");
		}

		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			inputStream = conn.getInputStream();
			outputStream = new FileOutputStream(filepath, false);
			byte[] buffer = new byte[1024];
			int readcount = 0;
			while ((readcount = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, readcount);
				size += readcount;
				// Progress moves in 5-point steps. The first chunk always shows 5%, and after that
				// 5 is added once the real percentage is at least 5 above the shown value, so the
				// display advances at most one step per chunk. With 100,000 bytes and 5% shown,
				// 10% appears once 10,000 bytes are written.
				if (percent == 0 || ((size * 100 / fileSize) - 5) >= percent) {
					percent += 5;
					notificationView.setTextViewText(R.id.notificationPercent,
							percent + "%");
					notificationView.setProgressBar(R.id.notificationProgress,
							100, percent, false);
					notificationManager.notify(notificationId, notification);
				}
			}
			// These closes run on the normal path; the quiet closes in finally cover the paths
			// where an exception skipped them.
			inputStream.close();
			outputStream.close();
		} finally {
			HttpUtils.closeQuietly(inputStream);
			HttpUtils.closeQuietly(outputStream);
			conn.disconnect();
		}

		// The byte count written; DownloadTask treats any value above 0 as success.
		return size;
	}

	// 开启后台任务
	public void startDownload() {
		// The handler binds to the calling thread's looper, which is the main thread when this is
		// called from onStartCommand.
		UpdateHandler handler = new UpdateHandler(this);
		Message msg = new Message();
		new Thread(new DownloadTask(this, msg, handler)).start();
	}

	/**
	 * Creates the progress notification at 0%, whose tap opens the home screen; downloadFile and
	 * UpdateHandler later reuse the objects it stores.
	 */
	public void showNotification() {
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notificationView = new RemoteViews(this.getPackageName(),
				R.layout.update_service_notification_item);
		notificationView.setTextViewText(R.id.notificationTitle, "正在下载");
		notificationView.setTextViewText(R.id.notificationPercent, "0%");
		notificationView.setProgressBar(R.id.notificationProgress, 100, 0,
				false);
		notification.contentView = notificationView;
		intent = new Intent(this, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.icon = R.drawable.ic_launcher;
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notificationId, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		appName = intent.getStringExtra("app_name");
		downloadUrl = intent.getStringExtra("updateUrl");
		// 获取文件保存路径
		AppStorage.prepareDownloadFile(appName);
		showNotification();
		startDownload();
		// Not restarted after the system ends it: a restart would bring no intent to download from.
		return START_NOT_STICKY;
	}
}
