package com.miravik.wdb.ui;

import android.view.View;

class CompanySettingSaveListener implements View.OnClickListener {
    final CompanySettingActivity activity;

    CompanySettingSaveListener(CompanySettingActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onClick(View v) {
        // A click only opens the location picker; no save request is made here.
        activity.locationPicker.openLocationPicker(0);
    }
}
