/*
 * Binds a TextView to a 24-hour TimePickerDialog: click or focus fills in the current time if none
 * is chosen and shows the dialog, and TimeSetListener writes the picked hour and minute back and
 * redraws the text. hour and minute are the state shared by the listeners, the dialog and the
 * text.
 */
package com.miravik.wdb.net;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 时间选择器
 * TimePickerField.java
 */
public class TimePickerField {

    private Activity activity = null;
    private TextView textView = null;

    /**
     * Hour-of-day values; a negative hour counts as unset in initTimeIfUnset.
     */
    int hour = -1;
    /**
     * Only meaningful once hour has been set, since initTimeIfUnset replaces both together.
     */
    int minute = 0;

    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

    public TimePickerField(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
        attachListeners();
    }

    private void attachListeners() {
        textView.setOnClickListener(new ClickListener(this));
        textView.setOnFocusChangeListener(new FocusListener(this));
    }

    void hideKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = view.getWindowToken();
            if (windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        } catch (Exception e) {
        }
    }

    final void initTimeIfUnset() {
        // When the hour is negative, both the hour and the minute are replaced with the current
        // time.
        if (hour < 0) {
            Calendar c = Calendar.getInstance();
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }
    }

    /**
     * Minutes are padded to two digits and hours are not: 9 and 5 give "9:05", 14 and 30 give
     * "14:30".
     */
    final void updateText() {
        textView.setText(new StringBuilder()
                .append(hour).append(":")
                .append((minute >= 10) ? minute : "0" + minute));
    }

    /**
     * id is ignored; each call builds a new dialog opened at the current hour and minute, with
     * true selecting 24-hour mode.
     */
    protected Dialog createDialog(int id) {
        return new TimePickerDialog(activity
                , timeSetListener
                , hour, minute, true);
    }
}
