package com.miravik.wdb.htmleditor.image.impl;

import android.graphics.drawable.Drawable;

import com.miravik.wdb.htmleditor.image.ImageGetter;

/**
 * ImageGetter used when none is given: it loads nothing, so android.text.Html shows its own
 * placeholder for each image.
 */
public class DefaultImageGetter implements ImageGetter {

	public DefaultImageGetter() {
	}

	@Override
	public Drawable getDrawable2(String source) {
		return null;
	}
}
