/*
 * Opens the template chooser of a TemplatePicker when its text field is clicked.
 */
package com.miravik.wdb.net;

import android.view.View;

class TemplateClickListener implements View.OnClickListener {

    final TemplatePicker picker;

    TemplateClickListener(TemplatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.openTemplate();
    }
}
