/*
 * Click listener for the message list screen whose onClick ignores the click.
 */
package com.miravik.wdb.ui;

import android.view.View;

class LeaveListNoOpClickListener implements View.OnClickListener {
    final LeaveListActivity activity;

    LeaveListNoOpClickListener(LeaveListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {

    }
}
