/*
 * Opens the same time dialog when the view gains focus, after hiding the soft keyboard; losing
 * focus does nothing.
 */
package com.miravik.wdb.net;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {
    final TimePickerField picker;

    FocusListener(TimePickerField picker) {
        this.picker = picker;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            picker.hideKeyboard(view);
            picker.initTimeIfUnset();
            picker.createDialog(0).show();
        }
    }
}
