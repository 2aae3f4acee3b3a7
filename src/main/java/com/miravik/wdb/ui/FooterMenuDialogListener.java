/*
 * Calls deleteMenu when the confirmation dialog's button is pressed; the button index is not
 * checked.
 */
package com.miravik.wdb.ui;

import android.content.DialogInterface;

class FooterMenuDialogListener implements DialogInterface.OnClickListener {
    final FooterMenuActivity activity;

    FooterMenuDialogListener(FooterMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteMenu();
    }
}
