/*
 * Ellipsizes at the end and shows three lines while collapsed or all lines while expanded;
 * changing expanded takes effect only when applyExpandState runs again.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可展开的文字: 收起时只显示前几行, 点击展开或收起
 */
public class ExpandableTextView extends TextView {

	/** 收起时显示的行数 */
	private static final int COLLAPSED_LINES = 3;

	/**
	 * Starts false, so a new view is collapsed.
	 */
	boolean expanded;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
		setOnClickListener(new ExpandClickListener(this));
		applyExpandState();
	}

	void applyExpandState() {
		// Integer.MAX_VALUE lets every line show.
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
