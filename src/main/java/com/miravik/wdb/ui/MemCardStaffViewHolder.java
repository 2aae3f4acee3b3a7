/*
 * Holds one staff row's views for reuse with a recycled row; the layout and text fields are
 * assigned by the inflating code, not by this class.
 */
package com.miravik.wdb.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 会员卡店员列表项视图持有类，由MemCardStaffListAdapter在新建行时填充并存入行的tag
 */
class MemCardStaffViewHolder {

	final MemCardStaffListActivity activity;

	LinearLayout itemLayout1, itemLayout2, itemLayout3;
	TextView nameView, telView, usernameView, timeView, itemView5, itemView6;

	MemCardStaffViewHolder(MemCardStaffListActivity activity) {
		this.activity = activity;
	}

}
