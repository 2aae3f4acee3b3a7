/*
 * Adds nothing to Gallery; both constructors only pass their arguments on, so it behaves as the
 * platform widget.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向滑动选择图片(会员卡背景)
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
