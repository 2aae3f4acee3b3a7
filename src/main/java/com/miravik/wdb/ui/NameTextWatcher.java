/*
 * Copies the whole current text of the name field into activity.cardNameView after every edit; the
 * before and during callbacks do nothing.
 */
package com.miravik.wdb.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 会员卡名称输入时，同步显示到卡片预览上的名称
 */
class NameTextWatcher implements TextWatcher {

	final MemCardDetailActivity activity;

	NameTextWatcher(MemCardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after deletions too, so clearing the field also clears the preview name.
		activity.cardNameView.setText(s.toString());
	}
}
