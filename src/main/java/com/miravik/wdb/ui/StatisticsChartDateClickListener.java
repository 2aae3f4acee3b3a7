/*
 * Handles the month navigation controls of StatisticsActivity. Previous and next step the
 * activity's month, wrapping the year, and then reload the follow data; the date area opens the
 * picker.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

/**
 * @describe:粉丝统计 StatisticsActivity日期控件
 */
class StatisticsChartDateClickListener implements View.OnClickListener {
	final StatisticsActivity activity;
	StatisticsChartDateClickListener(StatisticsActivity statisticsactivity) {
		super();
		activity = statisticsactivity;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.iv_chart_date_des:
				// January steps back to December of the previous year, so 2021-1 becomes 2020-12.
				if ((activity.month - 1) == 0) {
					activity.year -= 1;
					activity.month = 12;
				} else {
					activity.month -= 1;
				}
				// The new year and month are stored before the reload is triggered, and the label
				// is updated afterwards.
				activity.loadFollowData();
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
				activity.loadFollowData();
				activity.dateText.setText(activity.year + "-" + activity.month);
				break;
		}
	}
}
