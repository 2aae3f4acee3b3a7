package com.miravik.wdb.ui;

import android.view.View;

class CompanySettingFocusListener implements android.view.View.OnFocusChangeListener {

    final CompanySettingActivity activity;

    CompanySettingFocusListener(CompanySettingActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when a view gains focus. The keyboard is hidden before the location picker
        // opens.
        if (hasFocus) {
            activity.hideKeyboard(v);
            activity.locationPicker.openLocationPicker(0);
        }
    }
}
