/*
 * Copies the time picked in the dialog into the TimePickerField and rewrites its text, so the next
 * dialog opens at this time.
 */
package com.miravik.wdb.net;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final TimePickerField picker;

    TimeSetListener(TimePickerField picker) {
        this.picker = picker;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        picker.hour = hour;
        picker.minute = minute;
        picker.updateText();
    }
}
