/*
 * Delivers loaded images on the thread whose looper was current when it was created: what 1 sets
 * an ImageView and what 2 calls an ImageCallback.
 */
package com.miravik.wdb.net;

import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {

	final ImageLoader imageLoader;

	ImageHandler(ImageLoader imageLoader) {
		super();
		this.imageLoader = imageLoader;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1: 显示到 ImageView, 2: 交给回调
		if (msg.what == 1) {
			ImageMessage body = (ImageMessage) msg.obj;
			// Null or recycled bitmaps are skipped, so the view keeps its current image.
			if (body.view != null && body.bitmap != null) {
				if (!body.bitmap.isRecycled()) {
					body.view.setImageBitmap(body.bitmap);
				}
			}
		} else if (msg.what == 2) {
			ImageMessage body = (ImageMessage) msg.obj;
			if (body != null) {
				// The callback also receives null bitmaps.
				body.callback.onBitmapLoaded(body.bitmap);
			}
		}
	}
}
