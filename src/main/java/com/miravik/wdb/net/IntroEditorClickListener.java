package com.miravik.wdb.net;

import android.view.View;

/**
 * Opens the owner's HTML editor on every click of the view.
 */
class IntroEditorClickListener implements View.OnClickListener {
    final IntroEditor owner;

    IntroEditorClickListener(IntroEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.startEditor();
    }
}
