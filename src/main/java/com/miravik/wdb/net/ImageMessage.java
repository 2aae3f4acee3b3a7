/*
 * Payload for ImageHandler: a bitmap plus either the target view or the callback.
 */
package com.miravik.wdb.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageMessage {
	final ImageLoader loader;
	Bitmap bitmap;
	ImageView view;
	ImageCallback callback;

	ImageMessage(ImageLoader imageLoader) {
		this.loader = imageLoader;
	}
}
