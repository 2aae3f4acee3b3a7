/*
 * Two tabs switch the invite list between checkFlag 0 and checkFlag 1. Each tab clears items,
 * restarts at page 1, highlights itself, restores the other tab's background and calls loadPage.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class UserinfoInviteClickListener implements View.OnClickListener {
    final UserinfoInviteActivity activity;

    UserinfoInviteClickListener(UserinfoInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_userinfo_uncheck: {
                // Rows and page are reset before loadPage, so the new tab's list starts from page
                // 1 with no rows left from the other tab.
                activity.items.clear();
                activity.page = 1;
                // This tab sets checkFlag 0; the other tab sets 1, and loadPage runs after the
                // flag is set.
                activity.checkFlag = 0;
                activity.uncheckedTab.setBackgroundResource(R.color.burlywood);
                activity.checkedTab.setBackgroundResource(R.drawable.background_grid_item);
                activity.loadPage();
                return;
            }
            case R.id.ll_userinfo_check: {
                activity.items.clear();
                activity.page = 1;
                activity.checkFlag = 1;
                activity.checkedTab.setBackgroundResource(R.color.burlywood);
                activity.uncheckedTab.setBackgroundResource(R.drawable.background_grid_item);
                activity.loadPage();
                return;
            }
        }
    }
}
