/*
 * Opens the add screen through the activity's openAddActivity on any click, whichever view it came
 * from.
 */
package com.miravik.wdb.ui;

import android.view.View;

class MemCardIntegralListButtonListener implements View.OnClickListener
{
    final MemCardIntegralListActivity activity;

    MemCardIntegralListButtonListener(MemCardIntegralListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.openAddActivity();
    }
}
