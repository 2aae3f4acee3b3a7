/*
 * Records the tapped position, minus the header row, as the activity's selectedIndex, then opens
 * the reply list for that message.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class LeaveListItemClickListener implements AdapterView.OnItemClickListener {
    final LeaveListActivity activity;

    LeaveListItemClickListener(LeaveListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int selectedIndex, long id) {

        //去掉头后的应用选中位置
        this.activity.selectedIndex = (selectedIndex - 1);

        this.activity.openReplyList();
    }
}
