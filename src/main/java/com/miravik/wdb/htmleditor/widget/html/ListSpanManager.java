/*
 * Keeps an ordered list of leading-margin spans for an HtmlEditText and reads their positions from
 * a given Editable. Order in the list, not in the text, decides which span counts as first or
 * last. insertSpan places a new span after the first stored span whose range touches the given
 * range, and toHtml here yields an empty string for subclasses to replace.
 */
package com.miravik.wdb.htmleditor.widget.html;

import android.text.Editable;
import android.text.style.LeadingMarginSpan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ListSpanManager {

	public List spans;
	final HtmlEditText editText;

	public ListSpanManager(HtmlEditText editText) {
		this.editText = editText;
		this.spans = null;
		spans = new ArrayList();
	}

	/**
	 * 获取first
	 * @param editable
	 * @return
	 */
	public int getFirstSpanStart(Editable editable) {
		if (spans != null && spans.size() > 0) {
			// Returns -1 for an empty list, and also when the stored span is not attached to this
			// Editable.
			return editable.getSpanStart((LeadingMarginSpan) spans.get(0));
		}
		return -1;
	}

	/**
	 * 向队列后add一个span
	 * @param span
	 */
	public void addSpan(LeadingMarginSpan span) {
		this.spans.add(span);
	}

	/**
	 * 指定位置向list中add 一个span
	 * @param span
	 * @param rangeStart
	 * @param rangeEnd
	 * @param editable
	 * @return
	 */
	public boolean insertSpan(LeadingMarginSpan span, int rangeStart, int rangeEnd, Editable editable) {

		// 在span list中不存在span范围
		if (spans.size() > 0 && (rangeEnd < getFirstSpanStart(editable) || rangeStart > getLastSpanEnd(editable))) {
			// Ranges ending before the first span's start or starting after the last span's end
			// are refused.
			return false;
		} else {
			int count = 0;
			for (Iterator iterator = spans.iterator(); iterator.hasNext();) {
				LeadingMarginSpan span2 = (LeadingMarginSpan) iterator.next();
				int spanStart = editable.getSpanStart(span2);
				int spanEnd = editable.getSpanEnd(span2);

				// Both bounds are inclusive, so touching counts: a span at 3..8 matches the range
				// 8..10, and the new span goes in at count + 1, right after it.
				if (rangeEnd >= spanStart && rangeStart <= spanEnd) {
					spans.add(count + 1, span);
					return true;
				}
				count++;
			}
		}
		// With an empty list the bounds check is skipped and the loop finds nothing, so the span
		// is not added.
		return false;
	}

	/**
	 * 获取last
	 * @param editable
	 * @return
	 */
	public int getLastSpanEnd(Editable editable) {
		if (spans != null && spans.size() > 0) {
			return editable.getSpanEnd((LeadingMarginSpan) spans.get(spans.size() - 1));
		}
		return -1;
	}

	/**
	 * 返回spans list 的html内容，此处为空
	 * @param editable
	 * @return
	 */
	public String toHtml(Editable editable) {
		return "";
	}

}
