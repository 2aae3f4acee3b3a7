/*
 * Passes each edit of an HtmlEditText back to that view: before-change first, then on-change
 * unless the inserted text equals IGNORED_TEXT, then after-change followed by message 1000 sent to
 * its handler 10 ms later.
 */
package com.miravik.wdb.htmleditor.widget.html;

import android.text.Editable;
import android.text.TextWatcher;

class HtmlEditTextWatcher implements TextWatcher {

	final HtmlEditText editText;

	HtmlEditTextWatcher(HtmlEditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		editText.handleAfterChange(s);
		editText.finishAfterChange(s);
		if (editText.handler != null) {
			editText.handler.sendEmptyMessageDelayed(1000, 10);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		editText.handleBeforeChange((Editable) s, start);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable text = (Editable) s;
		int to = start + count - before;
		// When more characters were removed than inserted, to falls below start and the handlers
		// run without comparing: start 4, before 3, count 1 gives to 2.
		if (start > to || !text.subSequence(start, to).toString().equals(HtmlEditText.IGNORED_TEXT)) {
			editText.prepareTextChange(text);
			editText.handleTextChange(text, start, before, count);
		}
	}

}
