/*
 * Handles PersonalActivity clicks: one view logs the user out and quits the app, and the cancel
 * button dismisses the dialog registered under that same id.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;
import com.miravik.wdb.AppManager;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.net.UiUtil;

class PersonalClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    PersonalClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_detail_lxr_title:
                UiUtil.showToast(activity,"退出程序");
                // The token is set to an empty string and the login flag to "0" before user prefs
                // are cleared. System.exit then ends the process after AppManager.exitApp.
                SharedPrefs.putPref(AppConfig.tokenKey, "");
                SharedPrefs.putPref(AppConfig.loginKey, "0");
                SharedPrefs.clearUserPrefs();
                AppManager.getInstance().exitApp();
                System.exit(0);
                break;
            case R.id.btn_cancel:
                activity.dismissDialog(R.id.btn_cancel);
                break;
        }
    }
}
