/*
 * Routes taps on the user info screen: the email entry opens the edit dialog, the invite code is
 * copied, and the invite entry opens the invite list.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class UserInfoClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_userinfo_yxdz: {
                activity.showEmailDialog();
                return;
            }
            case R.id.tv_userinfo_yqm: {
                activity.copyInviteCode();
                return;
            }
            case R.id.tv_userinfo_yqgs: {
                activity.openInvites();
                return;
            }
        }
    }
}
