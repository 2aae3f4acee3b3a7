/*
 * Opens a tapped privilege for editing.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class PrivilegeListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MemCardPrivilegeListActivity privilegeListItemActivity;

    PrivilegeListItemClickListener(MemCardPrivilegeListActivity activity) {
        privilegeListItemActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // selectedPosition is stored first, because PrivilegeDeleteCallback reads it in its
        // constructor to pick the row to remove.
        privilegeListItemActivity.selectedPosition = position;
        privilegeListItemActivity.startEditPrivilege(position);
    }
}
