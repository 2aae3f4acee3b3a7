/*
 * Handles a click on whatever view it is attached to by calling activity.openAddForm, without
 * checking which view was pressed.
 */
package com.miravik.wdb.ui;

import android.view.View;

class SelfformListClickListener implements View.OnClickListener {

    final SelfformListActivity activity;

    SelfformListClickListener(SelfformListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAddForm();
    }

}
