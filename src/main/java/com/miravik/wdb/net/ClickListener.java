/*
 * Opens the time dialog of a TimePickerField when its view is clicked, setting the current time
 * first if none is chosen.
 */
package com.miravik.wdb.net;

import android.view.View;

class ClickListener implements View.OnClickListener {

    final TimePickerField picker;

    ClickListener(TimePickerField picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.initTimeIfUnset();
        picker.createDialog(0).show();
    }
}
