/*
 * Handles the month navigation controls of StatisticsDishOrderActivity. Previous and next step the
 * activity's month, wrapping the year, and then reload; the date area opens the picker.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

/**
 * @describe:菜品订单日期控件
 */
class DishOrderDateClickListener implements View.OnClickListener {
	final StatisticsDishOrderActivity activity;
	DishOrderDateClickListener(StatisticsDishOrderActivity statisticsdishorderactivity) {
		super();
		activity = statisticsdishorderactivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_chart_date_des:
				// January steps back to December of the previous year, so 2020-1 becomes 2019-12.
				if ((activity.month - 1) == 0) {
					activity.year -= 1;
					activity.month = 12;
				} else {
					activity.month -= 1;
				}
				// Year and month are already stored on the activity when the reload is triggered;
				// the label is refreshed after it.
				activity.loadMonthlyData();
				activity.dateText.setText(activity.year + "-" + activity.month);
				break;
			case R.id.ll_chart_date:
				activity.showDatePicker();
				break;
			case R.id.iv_chart_date_add:
				// December steps forward to January of the next year.
				if ((activity.month + 1) > 12) {
					activity.year += 1;
					activity.month = 1;
				} else {
					activity.month += 1;
				}
				activity.loadMonthlyData();
				activity.dateText.setText(activity.year + "-" + activity.month);
				break;

		}
	}
}
