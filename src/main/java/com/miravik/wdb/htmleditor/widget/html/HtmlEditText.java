/*
 * Rich-text EditText whose list items are paragraph spans: one BulletSpan (unordered) or
 * OlBulletSpan (ordered) per paragraph, covering it through its newline. The watcher hooks share
 * changeSpan and newLineAt. handleBeforeChange records the item where a change starts, and
 * handleTextChange notes a single newline typed inside it. handleAfterChange then splits that
 * item, or ends the list when the item is empty. finishAfterChange repairs, flags and numbers all
 * items after list edits. getHtml walks the items in start order and turns runs of one kind into
 * one list element.
 */
package com.miravik.wdb.htmleditor.widget.html;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import com.miravik.wdb.htmleditor.image.HtmlSerializer;

/**
 * 富文本编辑框。列表项是每段一个 BulletSpan（无序）或 OlBulletSpan（有序），编辑时保持，getHtml 输出 html。
 */
public class HtmlEditText extends EditText {

	/**
	 * Text the editor inserts itself (into an empty list item); the watcher does not handle it.
	 */
	static String IGNORED_TEXT = "\u200B";

	/**
	 * Inserted into an empty paragraph so a paragraph span has a character to cover.
	 */
	public static String LINE_PLACEHOLDER = IGNORED_TEXT;

	Handler handler = null;

	private OnSelectionChangeListener selectionListener = null;

	private UnorderedListSpanManager listManager = null;

	// 变化开始处所在的列表项
	private Object changeSpan = null;

	// 列表项中新输入的换行位置，没有为 -1
	private int newLineAt = -1;

	public HtmlEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getHtml reuses this manager's spans list as a scratch buffer for each group of items.
		listManager = new UnorderedListSpanManager(this);
		addTextChangedListener(new HtmlEditTextWatcher(this));
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setOnSelectionChangedListener(OnSelectionChangeListener listener) {
		this.selectionListener = listener;
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(selStart, selEnd);
		}
	}

	/**
	 * 返回编辑内容的 html。相连的同类列表项输出为一个 ul 或 ol。
	 */
	public String getHtml() {
		Editable text = getText();
		Object spans[] = getListSpans(text, 0, text.length());
		StringBuilder html = new StringBuilder();
		int pos = 0;
		int i = 0;
		while (i < spans.length) {
			int start = text.getSpanStart(spans[i]);
			// Plain text before a group goes through HtmlSerializer on its own.
			if (start > pos) {
				html.append(HtmlSerializer.toHtml((Spanned) text.subSequence(pos, start)));
			}
			boolean unordered = spans[i] instanceof BulletSpan;
			// Cleared for each group, since the manager is shared.
			listManager.spans.clear();
			do {
				listManager.addSpan((LeadingMarginSpan) spans[i]);
				pos = text.getSpanEnd(spans[i]);
				i++;
			} while (i < spans.length && (spans[i] instanceof BulletSpan) == unordered && text.getSpanStart(spans[i]) == pos);
			String list = listManager.toHtml(text);
			if (!unordered) {
				// For an ordered group, the manager's output is rewrapped: everything after its
				// first '>' and before its last "</ul>" goes inside an ol.
				list = "<ol>" + list.substring(list.indexOf('>') + 1, list.lastIndexOf("</ul>")) + "</ol>";
			}
			html.append(list);
		}
		if (pos < text.length()) {
			html.append(HtmlSerializer.toHtml((Spanned) text.subSequence(pos, text.length())));
		}
		// The placeholders only hold spans in the editor.
		return html.toString().replace("&#" + (int) IGNORED_TEXT.charAt(0) + ";", "");
	}

	/**
	 * Removes the style span from start..end only; the parts outside keep the style.
	 */
	public void removeSpan(Editable e, Object span, int start, int end) {
		int spanStart = e.getSpanStart(span);
		int spanEnd = e.getSpanEnd(span);
		int flags = e.getSpanFlags(span);
		e.removeSpan(span);
		// The original object keeps the left part and a copy takes the right, since one span
		// object can cover only one range. Bold 0..10 cleared on 3..6 leaves bold on 0..3 and
		// 6..10.
		if (spanStart < start) {
			e.setSpan(span, spanStart, start, flags);
		}
		if (end < spanEnd) {
			e.setSpan(copySpan(span), end, spanEnd, flags);
		}
	}

	/**
	 * 清除 start..end 上的字号
	 */
	public void clearSpan(Editable e, AbsoluteSizeSpan span, int start, int end) {
		// Font size is cleared by the same split as any other style.
		removeSpan(e, span, start, end);
	}

	/**
	 * Rebuilds a span of the same type with the same style, color or size.
	 */
	private Object copySpan(Object span) {
		if (span instanceof StyleSpan) {
			return new StyleSpan(((StyleSpan) span).getStyle());
		} else if (span instanceof UnderlineSpan) {
			return new UnderlineSpan();
		} else if (span instanceof ForegroundColorSpan) {
			return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
		} else if (span instanceof AbsoluteSizeSpan) {
			return new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize(), ((AbsoluteSizeSpan) span).getDip());
		}
		// The remaining caller passes a StrikethroughSpan.
		return new StrikethroughSpan();
	}

	/**
	 * 将选中的段落设为列表项
	 * 
	 * @param unordered true 为无序列表，false 为有序列表
	 */
	public void applyList(Editable e, int start, int end, boolean unordered) {
		// Old items are removed first so no paragraph ends up with two list spans.
		removeList(e, start, end);
		int pos = getParagraphStart(e, start);
		do {
			int next = TextUtils.indexOf(e, '\n', pos);
			// An empty paragraph (newline right at pos, or the end of the text) gets a
			// placeholder. end grows by one because the text after it has shifted.
			if (next == pos || pos == e.length()) {
				// 空段落先插入占位字符
				e.insert(pos, IGNORED_TEXT);
				end++;
				next = TextUtils.indexOf(e, '\n', pos);
			}
			// An item runs through its newline; the last paragraph, which has no newline, ends at
			// the text end.
			int itemEnd = next < 0 ? e.length() : next + 1;
			e.setSpan(unordered ? new BulletSpan(20) : new OlBulletSpan(0), pos, itemEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			pos = itemEnd;
		} while (pos < end && pos < e.length());
		finishAfterChange(e);
	}

	/**
	 * 取消选中段落的列表项
	 */
	public void removeList(Editable e, int start, int end) {
		// The range is widened to whole paragraphs, from the start of start's paragraph to just
		// past the newline that ends end's paragraph.
		int from = getParagraphStart(e, start);
		int next = TextUtils.indexOf(e, '\n', end);
		int to = next < 0 ? e.length() : next + 1;
		Object spans[] = getListSpans(e, from, to);
		for (Object span : spans) {
			int spanStart = e.getSpanStart(span);
			int spanEnd = e.getSpanEnd(span);
			// Spans that only touch the range belong to the paragraphs around it.
			if ((spanEnd > from && spanStart < to) || spanStart == spanEnd) {
				e.removeSpan(span);
			}
		}
		finishAfterChange(e);
	}

	private int getParagraphStart(CharSequence text, int pos) {
		// Searching from pos-1 means a newline at pos itself is not found. In "ab\ncd", pos 4
		// gives 3; pos 0 gives -1 + 1 = 0.
		return TextUtils.lastIndexOf(text, '\n', pos - 1) + 1;
	}

	/**
	 * 返回范围内的列表项 span，按开始位置排序
	 */
	private Object[] getListSpans(Spanned text, int start, int end) {
		LeadingMarginSpan spans[] = text.getSpans(start, end, LeadingMarginSpan.class);
		List list = new ArrayList();
		for (LeadingMarginSpan span : spans) {
			if (span instanceof BulletSpan || span instanceof OlBulletSpan) {
				int i = list.size();
				// Insertion sort: each item moves left past items that start later.
				while (i > 0 && text.getSpanStart(list.get(i - 1)) > text.getSpanStart(span)) {
					i--;
				}
				list.add(i, span);
			}
		}
		return list.toArray();
	}

	/**
	 * 返回 pos 所在段落的列表项，没有为 null。列表项末尾（换行之后）属于下一段。
	 */
	private Object findListSpan(Spanned text, int pos) {
		Object spans[] = getListSpans(text, pos, pos);
		for (Object span : spans) {
			int start = text.getSpanStart(span);
			int end = text.getSpanEnd(span);
			// A position at an item's end counts only when the item does not end in a newline. For
			// "ab\n" on 0..3, pos 3 is in the next paragraph.
			if (start <= pos && (pos < end || (pos == end && (end == 0 || text.charAt(end - 1) != '\n')))) {
				return span;
			}
		}
		return null;
	}

	// TextWatcher hooks, see HtmlEditTextWatcher

	void handleBeforeChange(Editable s, int start) {
		changeSpan = findListSpan(s, start);
	}

	void prepareTextChange(Editable s) {
		// Cleared before each change so a newline from an earlier change is not applied again.
		newLineAt = -1;
	}

	void handleTextChange(Editable s, int start, int before, int count) {
		// 列表项中输入换行：之后开始下一项
		if (changeSpan != null && before == 0 && count == 1 && s.charAt(start) == '\n') {
			newLineAt = start;
		}
	}

	void handleAfterChange(Editable s) {
		if (newLineAt < 0) {
			return;
		}
		// Cleared before editing, because the edits below notify the watcher again and must not
		// repeat the split.
		int at = newLineAt;
		newLineAt = -1;
		Object span = changeSpan;
		int start = s.getSpanStart(span);
		int end = s.getSpanEnd(span);
		// Nothing is done if the item was removed or the newline is no longer inside it.
		if (start < 0 || end <= at) {
			return;
		}
		String itemText = TextUtils.substring(s, start, at) + TextUtils.substring(s, at + 1, end);
		// If the item holds nothing but placeholders and newlines, the new newline ends the list:
		// the span and the newline are both removed.
		if (itemText.replace(IGNORED_TEXT, "").replace("\n", "").length() == 0) {
			// 空列表项中换行：结束列表
			s.removeSpan(span);
			s.delete(at, at + 1);
			return;
		}
		// The old item now ends just after the new newline.
		s.setSpan(span, start, at + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// The new item is empty when nothing follows the newline, or only the item's old trailing
		// newline.
		if (end == at + 1 || (end == at + 2 && s.charAt(at + 1) == '\n')) {
			// 新的列表项为空，插入占位字符
			s.insert(at + 1, IGNORED_TEXT);
			end++;
		}
		// The new item is of the same kind as the one split.
		Object item = span instanceof OlBulletSpan ? new OlBulletSpan(0) : new BulletSpan(20);
		s.setSpan(item, at + 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Tidies the list items after a change: drops empty ones, joins an item whose newline was
	 * deleted to the item above, sets the flags so typed text stays in its item and numbers the
	 * ordered lists.
	 */
	void finishAfterChange(Editable s) {
		changeSpan = null;
		Object spans[] = getListSpans(s, 0, s.length());
		for (Object span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			if (start == end) {
				s.removeSpan(span);
			} else if (start > 0 && s.charAt(start - 1) != '\n') {
				Object above = findListSpan(s, start - 1);
				if (above != null && above != span) {
					s.setSpan(above, s.getSpanStart(above), Math.max(end, s.getSpanEnd(above)), s.getSpanFlags(above));
				}
				s.removeSpan(span);
			}
		}

		// Spans are read again because the merges above changed them.
		spans = getListSpans(s, 0, s.length());
		int index = 0;
		int lastEnd = -1;
		for (Object span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			// An item ending in its newline must not take text typed at the next line's start.
			int flags = s.charAt(end - 1) == '\n' ? Spanned.SPAN_INCLUSIVE_EXCLUSIVE : Spanned.SPAN_INCLUSIVE_INCLUSIVE;
			// The span is reset only when its flags differ.
			if (s.getSpanFlags(span) != flags) {
				s.setSpan(span, start, end, flags);
			}
			if (span instanceof OlBulletSpan) {
				// Adjacent ordered items count up; anything else restarts at 1. Ol 0..3, ol 3..6,
				// ul 6..9, ol 9..12 are numbered 1, 2, –, 1.
				index = start == lastEnd ? index + 1 : 1;
				((OlBulletSpan) span).setIndex(index);
				lastEnd = end;
			} else {
				lastEnd = -1;
			}
		}
	}
}
