/*
 * Routes company-setting clicks by view id: save calls submit, cancel finishes the activity,
 * tapping the logo image starts the image picker, and any other id does nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class CompanySettingClickListener implements View.OnClickListener {

    final CompanySettingActivity activity;

    CompanySettingClickListener(CompanySettingActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onClick(View v) {

        int action = v.getId();

        switch (action) {
            case R.id.bt_save_bar_item_save:
                activity.submit();
                break;
            case R.id.bt_save_bar_item_cancel:
                activity.finish();
                break;
            case R.id.iv_company_setting_logo:
                activity.imagePicker.pick();
                break;
            default:
                break;
        }
    }

}
