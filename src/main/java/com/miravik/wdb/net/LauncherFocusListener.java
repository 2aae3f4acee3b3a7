/*
 * When the bound view gains focus, hides the soft keyboard and then launches the target Activity;
 * losing focus does nothing.
 */
package com.miravik.wdb.net;

import android.view.View;

class LauncherFocusListener implements View.OnFocusChangeListener {
    final FieldActivityLauncher owner;

    LauncherFocusListener(FieldActivityLauncher owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.owner.hideKeyboard(v);
            this.owner.startTargetActivity(0);
        }

    }
}
