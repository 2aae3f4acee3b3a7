/*
 * Keeps the text on one line and sets a marquee that repeats without end; the view is marked
 * selected at construction because a TextView marquee only scrolls while selected.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字: 单行, 超出宽度的文字不停地滚动
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		this(context, null);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 means repeat forever.
		setMarqueeRepeatLimit(-1);
		// 选中状态下才会滚动
		setSelected(true);
	}
}
