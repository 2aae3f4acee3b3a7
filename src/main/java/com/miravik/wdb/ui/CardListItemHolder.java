/*
 * Pairs a fixed activity reference with three layouts and six text views, all null until code
 * outside this class assigns them.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 开卡列表项视图持有类，由MemCardCreateListAdapter在新建行时填充并存入行的tag
 */
class CardListItemHolder {

	final MemCardCreateListActivity activity;

	LinearLayout layout1, layout2, layout3;
	TextView timeText, text2, rangeText, text4, usedText, numText;

	CardListItemHolder(MemCardCreateListActivity activity) {
		this.activity = activity;
	}

}
