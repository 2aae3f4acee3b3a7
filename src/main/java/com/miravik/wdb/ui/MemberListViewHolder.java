/*
 * Keeps a member row's three layouts and six text views so a recycled row can be rebound; only the
 * activity is set here.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 会员列表项视图持有类，由MemberListAdapter在新建行时填充并存入行的tag
 */
class MemberListViewHolder {

	final MemCardMemberListActivity activity;

	LinearLayout llItem1, llItem2, llItem3;
	TextView tvItem1, tvItem2, tvItem3, tvItem4, tvItem5, tvItem6;

	MemberListViewHolder(MemCardMemberListActivity activity) {
		this.activity = activity;
	}

}
