package com.miravik.wdb.net;

import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text conversions between HTML and what is stored or shown.
 */
public class TextHelper {

	private static final Pattern NUMERIC_REFERENCE = Pattern.compile("&#(\\d+);");

	/**
	 * Turns the editor's HTML into the note to save: android.text.Html writes every character
	 * above ASCII as a numeric reference (&amp;#NNNN;); these become the characters again. The
	 * markup and the ASCII references (&amp;lt; etc.) stay as they are.
	 */
	public static String convertNoteFromHtml(String html) {
		Matcher m = NUMERIC_REFERENCE.matcher(html);
		StringBuffer note = new StringBuffer();
		while (m.find()) {
			int codePoint = Integer.parseInt(m.group(1));
			if (codePoint > 0x7E) {
				m.appendReplacement(note, Matcher.quoteReplacement(new String(Character.toChars(codePoint))));
			}
		}
		m.appendTail(note);
		return note.toString();
	}

	/**
	 * Decodes HTML-escaped text from the server (e.g. "&amp;amp;" in a link) into plain text for a
	 * field.
	 */
	public static String toDisplayText(String text) {
		return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
	}
}
