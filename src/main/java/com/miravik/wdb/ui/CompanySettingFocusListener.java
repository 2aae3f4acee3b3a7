package com.miravik.wdb.ui;

import android.view.View;

class CompanySettingFocusListener implements android.view.View.OnFocusChangeListener {

    final CompanySettingActivity activity;

    CompanySettingFocusListener(CompanySettingActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when a view gains focus. The focused view is handled before the screen
        // refreshes.
        if (hasFocus) {
            activity.handleFocus(v);
            activity.refreshView();
        }
    }
}
