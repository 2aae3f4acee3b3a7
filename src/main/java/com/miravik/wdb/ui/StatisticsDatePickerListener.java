/*
 * Applies a date picked in the dialog to StatisticsActivity, reloads the follow data and updates
 * the date label.
 */
package com.miravik.wdb.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * @describe:日期选择器响应
 */
class StatisticsDatePickerListener implements DatePickerDialog.OnDateSetListener {
	final StatisticsActivity activity;

	StatisticsDatePickerListener(StatisticsActivity statisticsactivity) {
		super();
		activity = statisticsactivity;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int years, int monthOfYear, int dayOfMonth) {
		activity.year = (years);
		// The dialog's month is zero-based, hence +1; dayOfMonth is not used.
		activity.month = (monthOfYear + 1);
		activity.loadFollowData();
		activity.dateText.setText(activity.year + "-" + activity.month);
	}
}
