/*
 * Background task that loads one image for an ImageView and posts it with what 1 to the loader's
 * main handler, where ImageHandler sets it on the view.
 */
package com.miravik.wdb.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageViewLoadTask implements Runnable {
	final ImageLoader loader;
	int size = -1;
	ImageView view;
	String url;

	ImageViewLoadTask(ImageLoader imageLoader, ImageView view, String url) {
		this.loader = imageLoader;
		this.view = view;
		this.url = url;
		
	}
	
	ImageViewLoadTask(ImageLoader imageLoader, ImageView view, String url, int size) {
		this.loader = imageLoader;
		this.view = view;
		this.url = url;
		this.size = size;
		
	}

	@Override
	public void run() {
		String strUrl = url;
		try {

			if (strUrl != null) {
				Bitmap bitmap;
				// A size above 0 loads a copy sampled to that width; the default -1 loads the
				// full-size bitmap.
				if (size > 0) {
					// 读取到位图
					bitmap = ImageLoader.instance.getSampledBitmap(
							url, size);
				} else {
					bitmap = ImageLoader.instance.getBitmap(url);
				}
				// Bitmap图片
				Handler handler = loader.mainHandler;
				ImageMessage body = new ImageMessage(loader);
				body.bitmap = bitmap;
				body.view = this.view;

				// Posted even when bitmap is null; ImageHandler then leaves the view unchanged.
				Message msg = handler.obtainMessage(
						1,
						body);
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			// An exception is logged and no message is posted, so the view keeps its current
			// image.
			e.printStackTrace();
		}
	}
}
