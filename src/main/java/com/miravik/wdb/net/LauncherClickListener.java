/*
 * Forwards every click on the bound view to owner.startTargetActivity(0), which launches the
 * target Activity.
 */
package com.miravik.wdb.net;

import android.view.View;

class LauncherClickListener implements View.OnClickListener {
    final FieldActivityLauncher owner;

    LauncherClickListener(FieldActivityLauncher owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.startTargetActivity(0);
    }
}
