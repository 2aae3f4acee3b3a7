package com.miravik.wdb.htmleditor.widget.html;

import android.text.Editable;
import android.text.style.LeadingMarginSpan;

import java.util.Iterator;

import com.miravik.wdb.htmleditor.image.HtmlSerializer;

/**
 * 封装bullet list span
 */
class UnorderedListSpanManager extends ListSpanManager {

	final HtmlEditText editText2;

	UnorderedListSpanManager(HtmlEditText editText2) {
		super(editText2);
		this.editText2 = editText2;
	}

	/**
	 * 返回所有的span形成的string。返回一致的list结构
	 */
	public String toHtml(Editable editable) {
		String s = "";
		String s1 = "";
		Iterator iterator = spans.iterator();
		// Emits one <li> per span in list order and wraps them in <ul> once the spans run out; no
		// spans gives an empty <ul>.
		do {
			if(!iterator.hasNext()) {
				s1 = (new StringBuilder("<ul class=\"list-paddingleft-2\" style=\"list-style-type: disc;\">")).append(s).append("</ul>").toString();
				return s1;
			}
			LeadingMarginSpan leadingmarginspan = (LeadingMarginSpan)iterator.next();
			String s2 = HtmlSerializer.toHtml((Editable) editable.subSequence(editable.getSpanStart(leadingmarginspan), editable.getSpanEnd(leadingmarginspan))).trim();
			StringBuilder stringbuilder = new StringBuilder(s2);
			// Strips the first "<p>" and last "</p>" only when both wrap the item, e.g. "<p>a</p>"
			// becomes "a".
			if(s2.startsWith("<p>") && s2.endsWith("</p>")) {
				stringbuilder.replace(stringbuilder.indexOf("<p>"), stringbuilder.indexOf("<p>") + "<p>".length(), "");
				stringbuilder.replace(stringbuilder.lastIndexOf("</p>"), stringbuilder.lastIndexOf("</p>") + "</p>".length(), "");
			}
			s2 = stringbuilder.toString();
			// Drops all trailing newlines, so "a\n\n" becomes "a".
			for(; s2.endsWith("\n"); s2 = s2.substring(0, s2.length() - 1)){}
			String s3 = (new StringBuilder("<li>")).append(s2).append("</li>").toString();
			s = (new StringBuilder(String.valueOf(s))).append(s3).toString();
		} while(true);
	}
}
