/*
 * Date picker dialog whose title shows only year and month. The title is set at construction and
 * rewritten on every date change.
 */
package com.miravik.wdb.widgets;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class YearMonthDatePickerDialog extends DatePickerDialog {

    @SuppressLint("NewApi")
    public YearMonthDatePickerDialog( Context context, OnDateSetListener listener,
            int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        // Month is zero-based, so 1 is added: month 0 shows as 1月.
        setTitle(year + "年" + (monthOfYear + 1) + "月");
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // Set after the super call, so this title is the last one written.
        setTitle(year + "年" + (month + 1) + "月");
    }
}
