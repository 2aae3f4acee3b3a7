/*
 * Opens menu detail with true on any click, while the add entry in FooterMenuItemDialogListener
 * opens it with false.
 */
package com.miravik.wdb.ui;

import android.view.View;

class FooterMenuDisplayToggleListener implements View.OnClickListener {
    final FooterMenuActivity activity;

    FooterMenuDisplayToggleListener(FooterMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openMenuDetail(true);
    }
}
