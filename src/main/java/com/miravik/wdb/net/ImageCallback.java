/*
 * Called on ImageLoader's handler thread with the loaded bitmap, or null.
 */
package com.miravik.wdb.net;

import android.graphics.Bitmap;

public interface ImageCallback {
	
	public void onBitmapLoaded(Bitmap bitmap);
}
