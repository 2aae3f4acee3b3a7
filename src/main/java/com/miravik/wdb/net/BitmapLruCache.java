/*
 * LRU cache of bitmaps keyed by URL string; each entry is weighed by its byte count, so the
 * maximum size given to the constructor is in bytes.
 */
package com.miravik.wdb.net;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageLoader loader;

	BitmapLruCache(ImageLoader imageLoader, int cacheSize) {
		super(cacheSize);
		this.loader = imageLoader;
	}

	protected int getBitmapSize(String key, Bitmap bitmap) {
		// 每个键所占用的内存字节
		return bitmap.getByteCount();
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return getBitmapSize(key, value);
	}
}
