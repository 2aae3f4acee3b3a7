/*
 * Starts adding a privilege through the list activity's startAddPrivilege, whichever view was
 * clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class PrivilegeListAddClickListener implements View.OnClickListener {
    final MemCardPrivilegeListActivity privilegeListActivity;

    PrivilegeListAddClickListener(MemCardPrivilegeListActivity activity) {
        privilegeListActivity = activity;
    }

    @Override
    public void onClick(View v){
        privilegeListActivity.startAddPrivilege();
    }
}
