/*
 * Background task that loads one image by URL and posts it with what 2 to the loader's main
 * handler, which passes it to the callback.
 */
package com.miravik.wdb.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackLoadTask implements Runnable {
	final ImageLoader loader;
	/**
	 * No constructor sets this, so it stays -1 and run takes the full-size getBitmap path unless
	 * it is assigned before the task runs.
	 */
	int size = -1;
	ImageCallback callback;
	String url;

	CallbackLoadTask(ImageLoader imageLoader, String url, ImageCallback callback) {
		this.loader = imageLoader;
		this.callback = callback;
		this.url = url;
		
	}

	@Override
	public void run() {
		String strUrl = url;
		try {
			if (strUrl != null) {
				Bitmap bitmap;
				if (size > 0) {
					// 读取到位图
					bitmap = ImageLoader.instance.getSampledBitmap(url, size);
				} else {
					bitmap = ImageLoader.instance.getBitmap(url);
				}
				// Bitmap图片
				Handler handler = loader.mainHandler;
				ImageMessage body = new ImageMessage(loader);
				body.bitmap = bitmap;
				body.callback = this.callback;

				// Sent even when bitmap is null, so the callback sees a failed load as null; an
				// exception skips the message and the callback.
				Message msg = handler.obtainMessage(
						2,
						body);
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
