/*
 * Applies a date picked in the dialog to StatisticsDishOrderActivity, reloads its monthly data and
 * updates the date label.
 */
package com.miravik.wdb.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * @describe:日期控制器
 */
class DishOrderDatePickerListener implements DatePickerDialog.OnDateSetListener {
	final StatisticsDishOrderActivity activity;

	DishOrderDatePickerListener(StatisticsDishOrderActivity statisticsdishorderactivity) {
		super();
		activity = statisticsdishorderactivity;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int years, int monthOfYear,
			int dayOfMonth) {
		activity.year = (years);
		// The dialog's month is zero-based, so 0 becomes 1; the picked day is ignored.
		activity.month = (monthOfYear + 1);
		activity.loadMonthlyData();
		activity.dateText.setText(activity.year + "-" + activity.month);
	}
}
