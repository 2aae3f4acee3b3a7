/*
 * Settings screen that restores stored preferences into toggles and two hour:minute fields, and
 * turns the chosen time window into an alarm. initViews reads SharedPrefs first and only then
 * attaches the shared listeners. saveAutoQueryTimes checks the window, stores it and calls
 * scheduleQuery, which replaces any pending alarm that has the QueryLastOrder action; cancelQuery
 * removes that same alarm. Both alarm methods build an identical intent with request code 0, so
 * each one finds the PendingIntent the other created. onCreate must run initViews before it wraps
 * the text fields in TimePickerField helpers, because the helpers receive those fields.
 */
package com.miravik.wdb.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.miravik.wdb.R;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.net.TimePickerField;
import com.miravik.wdb.ui.base.BaseActivity;

import java.util.Calendar;

/**
 * 系统设置Activity
 *
 */
public class SettingActivity extends BaseActivity {

	/**
	 * Master switch for the timed query; its stored state also decides whether eachLayout is
	 * shown.
	 */
	private ToggleButton autoQueryToggle = null;
	private ToggleButton cyToggle = null;
	private ToggleButton scToggle = null;
	private ToggleButton tgToggle = null;
	
	ToggleButton tssyToggle = null;
	
	/**
	 * Built in onCreate around startTimeEdit and endTimeEdit; both stay null until then.
	 */
	TimePickerField startTimeHelper = null;
	TimePickerField endTimeHelper = null;

	/**
	 * Holds the time-window controls; it is visible only while the stored auto_query_open value is
	 * "1".
	 */
	LinearLayout eachLayout = null;
	TextView startTimeEdit = null;
	TextView endTimeEdit = null;
	Button startButton = null;
	Button clearButton = null;
	
	/**
	 * One listener instance serves all five toggles and one click listener serves both buttons;
	 * each receives this activity.
	 */
	SettingCheckedListener toggleListener = new SettingCheckedListener(this);
	View.OnClickListener buttonListener = new SettingClickListener(this);

	/**
	 * 取消已设置的定时查询，并重新设置闹钟（2秒后触发）
	 *
	 */
	private void scheduleQuery(long delayMillis) {
		// With FLAG_NO_CREATE, getBroadcast returns null instead of creating a PendingIntent when
		// none matches this action and request code 0, so cancel runs only on an existing one.
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent("android.intent.action.QueryLastOrder");
		int flag = PendingIntent.FLAG_NO_CREATE;
		PendingIntent intentTemp = PendingIntent.getBroadcast(this, 0, intent, flag);
		if (intentTemp != null) {
			alarmManager.cancel(intentTemp);
		}
		// The alarm time is two seconds from now on the wall clock; RTC_WAKEUP wakes the device if
		// it is asleep at that time.
		long theTime = System.currentTimeMillis() + 2000 ;
		// With flags 0, a matching PendingIntent is reused or created, so later lookups here and
		// in cancelQuery find it.
		alarmManager.set(AlarmManager.RTC_WAKEUP, theTime, PendingIntent.getBroadcast(this, 0, intent, 0));
	}

	/**
	 * 执行ClearCacheTask
	 */
	final void runLoadTask() {
		ClearCacheTask task = new ClearCacheTask(this);
		task.execute();
	}
	
	/**
	 * 保存定时刷新的时间设置
	 */
	final void saveAutoQueryTimes() {
		// An empty field stops here with a prompt, and nothing is stored or scheduled.
		String startTime = startTimeEdit.getText().toString();
		if (startTime == null || startTime.equals("")) {
			Toast.makeText(SettingActivity.this, "请输入起始时间", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String endTime = endTimeEdit.getText().toString();
		if (endTime == null || endTime.equals("")) {
			Toast.makeText(SettingActivity.this, "请输入截止时间", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Each field is read as hour:minute and both halves go through Integer.parseInt, so the
		// text needs digits on each side of a colon.
		String[] firstTimeSpit = startTime.split(":");
		int sh = Integer.parseInt(firstTimeSpit[0]);
		int sm = Integer.parseInt(firstTimeSpit[1]);
		
		String[] lastTimeSpit = (endTime).split(":");
		int eh = Integer.parseInt(lastTimeSpit[0]);
		int em = Integer.parseInt(lastTimeSpit[1]);
		// The window must lie within one day: 09:30 to 09:30 and 10:00 to 09:45 are rejected,
		// while 09:30 to 09:31 passes.
		if (eh < sh || eh == sh && em <= sm) {
			Toast.makeText(SettingActivity.this, "截止时间应大于起始时间", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Times are stored as entered only after every check passes; initViews reads these keys
		// back into the fields.
		SharedPrefs.putPref("auto_start_time", startTime);
		SharedPrefs.putPref("auto_end_time", endTime);

		Calendar calendar = Calendar.getInstance();
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int m = calendar.get(Calendar.MINUTE);

		// Default delay of two minutes, used whenever the current time already falls inside the
		// window.
		int delMillis = 1 * 2 * 60 * 1000 ;
		// The branches are ordered: inside the window, the start hour, before the start (today),
		// the end hour, then after the end (the next day's start). Together they cover every hour
		// of the day.
		if (h > sh && h < eh) {
			scheduleQuery(delMillis);
		} else if (h == sh && m >= sm) {
			scheduleQuery(delMillis);
		} else if (h <= sh) {
			// When the start minute is later than the current minute, hours and minutes subtract
			// directly; h equal to sh with m below sm also lands here and gives just the minute
			// gap.
			if (sm > m) {
				int hourMillis = (sh - h) * 1000 * 60 * 60;
				int mMillis = (sm - m) * 1000 * 60;
				delMillis = hourMillis + mMillis;
				scheduleQuery(delMillis);
			} else {
				// Borrows an hour. Worked example: at 07:50 with a start of 09:30, (9-7-1) hours
				// plus (60-50+30) minutes gives 1 h 40 min, or 6,000,000 ms.
				int hourMillis = (sh - h - 1) * 1000 * 60 * 60;
				int mMillis = (60 - m + sm) * 1000 * 60;
				delMillis = hourMillis + mMillis;
				scheduleQuery(delMillis);
			}
		} else if (h == eh && m <= em) {
			scheduleQuery(delMillis);
		} else if (h >= eh) {
			// After the end, the delay runs to the next day's start. At 22:10 with a start of
			// 08:30, this gives (24-22+8) hours plus 20 minutes.
			if (m < sm) {
				int hourMillis = (24 - h + sh) * 1000 * 60 * 60;
				int mMillis = (sm - m) * 1000 * 60;
				delMillis = hourMillis + mMillis;
				scheduleQuery(delMillis);
			} else {
				int hourMillis = (24 - h + sh - 1) * 1000 * 60 * 60;
				int mMillis = (60 - m + sm) * 1000 * 60;
				delMillis = hourMillis + mMillis;
				scheduleQuery(delMillis);
			}
		}
		// Every path that reaches here has scheduled the alarm, so the confirmation always follows
		// a schedule call.
		Toast.makeText(SettingActivity.this, "已经启动", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 取消定时刷新
	 *
	 */
	final void cancelQuery() {
		// Rebuilds the same action and request code as scheduleQuery so the lookup matches the
		// alarm set there; with none pending, nothing happens.
		AlarmManager localAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent localIntent = new Intent("android.intent.action.QueryLastOrder");
		int flag = PendingIntent.FLAG_NO_CREATE;
		PendingIntent pending = PendingIntent.getBroadcast(this, 0, localIntent, flag);
		if (pending != null) {
			localAlarmManager.cancel(pending);
		}
	}

	/**
	 * 响应回调处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		initViews();
		
		startTimeHelper = new TimePickerField(this, startTimeEdit);
		endTimeHelper = new TimePickerField(this, endTimeEdit);
	}

	public void initViews() {
		// The shared title bar's add button is hidden on this screen.
		View addView = findViewById(R.id.bt_title_bar_add_add);
		addView.setVisibility(View.GONE);
		
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("设置");

		autoQueryToggle = (ToggleButton) findViewById(R.id.tb_setting_ds);
		eachLayout = (LinearLayout) findViewById(R.id.ll_setting_each);
		cyToggle = (ToggleButton) findViewById(R.id.tb_setting_cy);
		scToggle = (ToggleButton) findViewById(R.id.tb_setting_sc);
		tgToggle = (ToggleButton) findViewById(R.id.tb_setting_tg);
		tssyToggle = (ToggleButton) findViewById(R.id.tb_setting_tssy);
		
		endTimeEdit = (EditText) findViewById(R.id.et_setting_sjz);
		startTimeEdit = (EditText) findViewById(R.id.et_setting_sjq);
		startButton = (Button) findViewById(R.id.bt_setting_start);
		clearButton = (Button) findViewById(R.id.bt_setting_clear);
		
		// 是否有定时刷新
		String autoQueryOpen = SharedPrefs.getPref("auto_query_open");
		// Only "1" counts as on; null or any other value turns the switch off and hides the time
		// row.
		if (autoQueryOpen != null && autoQueryOpen.equals("1")) {
			autoQueryToggle.setChecked(true);
			eachLayout.setVisibility(View.VISIBLE);
		} else {
			autoQueryToggle.setChecked(false);
			eachLayout.setVisibility(View.GONE);
		}
		
		// 起止时间
		String firstTime = SharedPrefs.getPref("auto_start_time");
		String lastTime = SharedPrefs.getPref("auto_end_time");
		// The stored start and end times fill the fields directly, so the fields show the last
		// saved window.
		endTimeEdit.setText(lastTime);
		startTimeEdit.setText(firstTime);
		
		String hy_cy = SharedPrefs.getPref("hy_cy");
		// These three toggles default to on: an empty value or "1" checks them, and anything else
		// unchecks them.
		if (hy_cy.equals("") || hy_cy.equals("1")) {
			cyToggle.setChecked(true);
		} else {
			cyToggle.setChecked(false);
		}
		
		String hy_sc = SharedPrefs.getPref("hy_sc");
		if (hy_sc.equals("") || hy_sc.equals("1")) {
			scToggle.setChecked(true);
		} else {
			scToggle.setChecked(false);
		}
		
		String hy_tg = SharedPrefs.getPref("hy_tg");
		if (hy_tg.equals("") || hy_tg.equals("1")) {
			tgToggle.setChecked(true);
		} else {
			tgToggle.setChecked(false);
		}
		
		// Unlike the three above, this toggle defaults to off and is checked only for "1".
		String ts_sy = SharedPrefs.getPref("ts_sy");
		if (ts_sy != null && ts_sy.equals("1")) {
			tssyToggle.setChecked(true);
		} else {
			tssyToggle.setChecked(false);
		}
		
		// Listeners are attached after every setChecked call, so restoring the stored states does
		// not trigger them.
		autoQueryToggle.setOnCheckedChangeListener(toggleListener);
		cyToggle.setOnCheckedChangeListener(toggleListener);
		scToggle.setOnCheckedChangeListener(toggleListener);
		tgToggle.setOnCheckedChangeListener(toggleListener);
		tssyToggle.setOnCheckedChangeListener(toggleListener);
		
		startButton.setOnClickListener(buttonListener);
		clearButton.setOnClickListener(buttonListener);
	}
}
