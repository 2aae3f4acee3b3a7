/*
 * Opens the colour picker on any click, the same picker that FooterMenuFocusListener opens when
 * the colour input gains focus.
 */
package com.miravik.wdb.ui;

import android.view.View;

class  FooterMenuLoadListener implements View.OnClickListener {
    final FooterMenuActivity activity;

    FooterMenuLoadListener(FooterMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickColor();
    }
}
