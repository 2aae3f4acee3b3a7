/*
 * Turns the managed spans into one HTML unordered list, each span's covered text becoming a list
 * item.
 */
package com.miravik.wdb.htmleditor.widget.html;

import android.text.Editable;
import android.text.style.LeadingMarginSpan;

import java.util.Iterator;

import com.miravik.wdb.htmleditor.image.HtmlSerializer;

/**
 * 封装bullet list span
 */
class UnorderedListSpanManager extends ListSpanManager {

	UnorderedListSpanManager(HtmlEditText editText) {
		super(editText);
	}

	/**
	 * 返回所有的span形成的string。返回一致的list结构
	 */
	public String toHtml(Editable editable) {
		String itemsHtml = "";
		String listHtml = "";
		Iterator iterator = spans.iterator();
		// Runs until the iterator is exhausted, then wraps the collected items; an empty span list
		// yields a ul with no items.
		do {
			if(!iterator.hasNext()) {
				listHtml = (new StringBuilder("<ul class=\"list-paddingleft-2\" style=\"list-style-type: disc;\">")).append(itemsHtml).append("</ul>").toString();
				return listHtml;
			}
			LeadingMarginSpan span = (LeadingMarginSpan)iterator.next();
			// Each span's text is serialized on its own, and the result is trimmed before the
			// paragraph check.
			String itemHtml = HtmlSerializer.toHtml((Editable) editable.subSequence(editable.getSpanStart(span), editable.getSpanEnd(span))).trim();
			StringBuilder builder = new StringBuilder(itemHtml);
			// Only the first opening and last closing paragraph tags go: "<p>abc</p>" becomes
			// "abc", but "<p>a</p><p>b</p>" becomes "a</p><p>b".
			if(itemHtml.startsWith("<p>") && itemHtml.endsWith("</p>")) {
				builder.replace(builder.indexOf("<p>"), builder.indexOf("<p>") + "<p>".length(), "");
				builder.replace(builder.lastIndexOf("</p>"), builder.lastIndexOf("</p>") + "</p>".length(), "");
			}
			itemHtml = builder.toString();
			// Strips newlines left at the end once the closing paragraph tag is removed.
			for(; itemHtml.endsWith("\n"); itemHtml = itemHtml.substring(0, itemHtml.length() - 1)){}
			String liHtml = (new StringBuilder("<li>")).append(itemHtml).append("</li>").toString();
			itemsHtml = itemsHtml + liHtml;
		} while(true);
	}
}
