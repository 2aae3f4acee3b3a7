/*
 * Passes every checked-state change of its compound button on to setStyleEnabled, so the style
 * flag follows the box.
 */
package com.miravik.wdb.ui;

import android.widget.CompoundButton;

class FooterMenuCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FooterMenuActivity activity;

    FooterMenuCheckListener(FooterMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean enabled) {
        this.activity.setStyleEnabled(enabled);
    }
}
