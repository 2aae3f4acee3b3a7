/*
 * Opens the add-staff screen through openAddStaff, whichever view was clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class StaffListAddClickListener implements View.OnClickListener {
    final MemCardStaffListActivity staffListActivity;

    StaffListAddClickListener(MemCardStaffListActivity activity) {
        staffListActivity = activity;
    }

    @Override
    public void onClick(View v){
        staffListActivity.openAddStaff();
    }
}
