/*
 * Keeps one activity reference, fixed at construction, beside three layouts and six text views
 * that stay null until code outside this class assigns them.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 会员卡特权列表项视图持有类，由PrivilegeListAdapter在新建行时填充并存入行的tag
 */
class CardOpenListItemHolder {

	final MemCardPrivilegeListActivity activity;

	LinearLayout llListItem1, llListItem2, llListItem3;
	TextView tvListItem1, tvListItem2, tvListItem3, tvListItem4, tvListItem5, tvListItem6;

	CardOpenListItemHolder(MemCardPrivilegeListActivity activity) {
		this.activity = activity;
	}

}
