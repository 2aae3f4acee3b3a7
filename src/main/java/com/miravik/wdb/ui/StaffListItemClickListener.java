/*
 * Opens a tapped staff row for editing.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class StaffListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MemCardStaffListActivity staffListItemActivity;

    StaffListItemClickListener(MemCardStaffListActivity activity) {
        staffListItemActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // selectedPosition is stored first, because StaffDeleteCallback reads it in its
        // constructor to pick the row to remove.
        staffListItemActivity.selectedPosition = position;
        staffListItemActivity.openEditStaff(position);
    }
}
