package com.miravik.wdb.htmleditor.image;

import android.text.Html;
import android.text.Spanned;

/**
 * HTML to the editor's spans and back, built on android.text.Html. Images come from the
 * project's ImageGetter and unknown tags go to the project's TagHandler.
 */
public class HtmlSerializer {

	/**
	 * Parses html into spans. One block element gives one line, as the editor writes them.
	 * 
	 * @param source
	 * @param imageGetter null uses the default getter
	 * @param tagHandler may be null
	 * @return
	 */
	public static Spanned fromHtml(String source, ImageGetter imageGetter, TagHandler tagHandler) {
		if (imageGetter == null) {
			imageGetter = ImageGetterHolder.instance;
		}
		HtmlReaderBridge bridge = new HtmlReaderBridge(imageGetter, tagHandler);
		return Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT, bridge, bridge);
	}

	/**
	 * Writes one &lt;p&gt; per line, an empty line as &lt;br&gt;. Characters above ASCII come out as
	 * numeric references (&amp;#NNNN;), as android.text.Html writes them.
	 * 
	 * @param text
	 * @return
	 */
	public static String toHtml(Spanned text) {
		int end = text.length();
		// A trailing newline ends the last line; Html would add an empty line for it.
		if (end > 0 && text.charAt(end - 1) == '\n') {
			text = (Spanned) text.subSequence(0, end - 1);
		}
		String html = Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
		// Drops the attributes Html puts on every line, so a plain line reads "<p>text</p>".
		html = html.replace("<p dir=\"ltr\"", "<p");
		html = html.replace("<p style=\"margin-top:0; margin-bottom:0;\">", "<p>");
		html = html.replace("<p style=\"margin-top:0; margin-bottom:0; ", "<p style=\"");
		// Html closes the font-size quote before the semicolon.
		html = html.replace("px\";>", "px;\">");
		return html;
	}
}
