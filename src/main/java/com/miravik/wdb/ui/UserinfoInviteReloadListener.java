/*
 * Any click calls loadInvites on the invite activity; this listener does not reset the page, flag
 * or items.
 */
package com.miravik.wdb.ui;

import android.view.View;

class UserinfoInviteReloadListener implements View.OnClickListener {
    final UserinfoInviteActivity activity;

    UserinfoInviteReloadListener(UserinfoInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadInvites();
    }
}
