/*
 * When the bound view gains focus, calls the owner's hideKeyboard and then openFooterMenuPicker;
 * losing focus is ignored.
 */
package com.miravik.wdb.net;

import android.view.View;

class OwnerFocusListener implements View.OnFocusChangeListener {
    final FooterMenuPicker owner;

    OwnerFocusListener(FooterMenuPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.owner.hideKeyboard(v);
            this.owner.openFooterMenuPicker();
        }

    }
}
