package com.miravik.wdb.htmleditor.widget.html;

import android.text.Editable;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.TypefaceSpan;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import com.miravik.wdb.htmleditor.image.TagHandler;

/**
 * 解析html段落标签的handler
 */
public class HtmlTagHandler implements TagHandler {

	/**
	 * Reset whenever a list or dd tag opens, and restored to the enclosing list's count when it
	 * closes.
	 */
	private int listCounter = 0;
	// Counts of the enclosing lists, saved while a nested list is open
	private Vector counterStack = new Vector();
	// 包含的标签
	private Vector listTags = new Vector();

	public HtmlTagHandler() {
	}

	/**
	 * 寻找edit中特定的span。并返回该span
	 * @param editable
	 * @param clazz
	 * @return
	 */
	private Object findLastSpan(Editable editable, Class clazz) {
		// Scans from the end of the array and returns the last span still flagged SPAN_MARK_MARK,
		// the open marker; null if none.
		Object spans[] = editable.getSpans(0, editable.length(), clazz);
		if (spans.length == 0) {
			return null;
		}

		for (int length = spans.length; length > 0; length--) {
			if (editable.getSpanFlags(spans[length - 1]) == Spannable.SPAN_MARK_MARK) {
				return spans[length - 1];
			}
		}
		return null;
	}

	/**
	 * Apply list item presentation to edit text
	 * 
	 * @param editable
	 * @param isopening
	 */
	private void applyListItem(Editable editable, boolean isopening) {
		// Append new line if the text does not end with one
		String s = editable.toString();
		// Each item starts on its own line; empty text gets no leading newline.
		if (editable.length() > 0 && editable.charAt(editable.length() - 1) != '\n') {
			editable.append("\n");
		}

		// Mark the item start when opening, replace the mark with the list span when closing
		if (isopening) {
			// Requires an enclosing list tag, since lastElement throws on an empty vector. Under
			// dd neither branch runs and the item gets no span.
			if (((String)listTags.lastElement()).equals("ul")) {
				// A zero-width marker at the end records where the item starts; closing replaces
				// it.
				editable.setSpan(new BulletSpan(20), editable.length(), editable.length(), Spannable.SPAN_MARK_MARK);
			} else if (((String)listTags.lastElement()).equals("ol")) {
				// Index 0 is a placeholder; the item is numbered when it closes.
				editable.setSpan(new OlBulletSpan(0), editable.length(), editable.length(), Spannable.SPAN_MARK_MARK);
			}
		} else {
			if (((String)listTags.lastElement()).equals("ul")) {
				Object span = findLastSpan(editable, BulletSpan.class);
				int b = editable.getSpanStart(span);
				editable.removeSpan(span);
				// The span runs from the marker through the newline appended above.
				editable.setSpan(new BulletSpan(20), b, editable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (((String)listTags.lastElement()).equals("ol")) {
				// Incremented before use, so the first item is numbered 1.
				listCounter++;
				Object span = findLastSpan(editable, OlBulletSpan.class);
				int b = editable.getSpanStart(span);
				editable.removeSpan(span);
				editable.setSpan(new OlBulletSpan(listCounter), b, editable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable editable, Attributes attributes, XMLReader reader) {
		if (tag.equals("ul") || tag.equals("ol") || tag.equals("dd")) {
			if (opening) {
				listTags.add(tag);
				counterStack.add(Integer.valueOf(listCounter));
				listCounter = 0;
			} else {
				// Vector.remove drops the first equal entry, not necessarily the innermost.
				listTags.remove(tag);
				listCounter = counterStack.isEmpty() ? 0 : ((Integer) counterStack.remove(counterStack.size() - 1)).intValue();
			}

		} else if (tag.equals("li")) {
			applyListItem(editable, opening);
		} else if (tag.equalsIgnoreCase("code")) {
			if (opening) {
				// A zero-width marker records where the code text begins.
				editable.setSpan(new TypefaceSpan("monospace"), editable.length(), editable.length(), Spannable.SPAN_MARK_MARK);
			} else {
				Object span = findLastSpan(editable, TypefaceSpan.class);
				int b = editable.getSpanStart(span);
				editable.setSpan(new TypefaceSpan("monospace"), b, editable.length(), 0);
			}
		}
	}
}
