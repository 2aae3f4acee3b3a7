/*
 * An ImageSpan, built from a bitmap or a drawable, that keeps the source string it was given and
 * returns it through getSource.
 */
package com.miravik.wdb.htmleditor.widget.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageUrlSpan extends ImageSpan {
	protected String source = null;

	public ImageUrlSpan(Context context, Bitmap bitmap, String source) {
		super(context, bitmap);
		this.source = source;
	}

	public ImageUrlSpan(Drawable drawable, String source) {
		super(drawable, source);
		this.source = source;
	}

	public String getSource() {
		return source;
	}
}
