/*
 * Hides the soft keyboard and opens the template chooser when the field gains focus; losing focus
 * is ignored.
 */
package com.miravik.wdb.net;

import android.view.View;

class TemplateFocusListener implements View.OnFocusChangeListener {
    final TemplatePicker picker;

    TemplateFocusListener(TemplatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            picker.hideKeyboard(view);
            picker.openTemplate();
        }
    }
}
