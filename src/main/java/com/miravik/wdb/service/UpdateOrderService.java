/*
 * Polls the server for new orders and raises a notification when any are waiting. Each start
 * command spawns an OrderQueryTask thread that calls queryOrders. The result goes to an
 * OrderServiceHandler, which calls showNotification for new orders, and the task then calls
 * scheduleAutoQuery to set a one-shot alarm for the next poll. The alarm broadcasts the
 * QueryLastOrder action rather than starting this service directly. summaryText is written on the
 * worker thread in queryOrders and read on the handler's thread in showNotification.
 */
package com.miravik.wdb.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.SplashActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateOrderService extends Service {
	private Intent launchIntent;
	private NotificationManager notificationManager;
	private PendingIntent pendingIntent;
	private Notification notification;
	RemoteViews notificationView;
	/**
	 * Rebuilt by queryOrders on each poll that finds orders; it becomes the notification title
	 * with a tap prompt appended.
	 */
	private String summaryText = "您有:";
	/**
	 * A fixed id, so each new order notification replaces the previous one rather than stacking.
	 */
	private int notificationId = 20150618;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startOrderQuery();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Sets a single wake-up alarm time milliseconds plus a 2-second margin from now. Any pending
	 * alarm for the same broadcast is cancelled first; FLAG_NO_CREATE returns null when none
	 * exists, so the first call skips the cancel.
	 */
	private void scheduleAlarm(long time) {
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(
				"android.intent.action.QueryLastOrder");
		PendingIntent pIntent = PendingIntent
				.getBroadcast(this, 0, intent, PendingIntent.FLAG_NO_CREATE);
		if (pIntent != null) {
			alarmMgr.cancel(pIntent);
		}

		pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

		alarmMgr.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + time + 2 * 1000, pIntent);

	}

	/**
	 * Does nothing unless auto_query_open is set to something other than 0. Start and end times
	 * are stored as hour:minute strings. Inside the window it polls again in 2 minutes, before it
	 * it waits until today's start, and after it it waits until tomorrow's start.
	 */
	final void scheduleAutoQuery() {
		String execute = SharedPrefs.getPref("auto_query_open");
		if (execute == null || execute.equals("0")) {
			return;
		}

		String qst = SharedPrefs.getPref("auto_start_time");
		String[] qsat = qst.split(":");
		int qsh = Integer.parseInt(qsat[0]);
		int qsm = Integer.parseInt(qsat[1]);
		String qet = SharedPrefs.getPref("auto_end_time");
		String[] qeat = qet.split(":");
		int qeh = Integer.parseInt(qeat[0]);
		int qem = Integer.parseInt(qeat[1]);
		Calendar calendar = Calendar.getInstance(); // 得到日历
		int nowh = calendar.get(Calendar.HOUR_OF_DAY);// 得到当前时
		int nowm = calendar.get(Calendar.MINUTE); // 得到当前分
		// The hour lies strictly between the start and end hours, so the minutes don't matter.
		if (nowh > qsh && nowh < qeh) {
			scheduleAlarm(2 * 60 * 1000); // 2 分钟
		} else if (nowh == qsh && nowm >= qsm) {
			scheduleAlarm(2 * 60 * 1000); // 2 分钟
		} else if (nowh <= qsh) {
			// 等到当天的开始时间
			if (qsm > nowm) {
				// The start minute is still ahead, so the wait is whole hours plus the minute gap;
				// at 07:10 with start 09:15 that is 2 h 5 min.
				scheduleAlarm(((qsh - nowh) * 1000 * 60 * 60) +
						((qsm - nowm) * 1000 * 60));
			} else {
				// Borrows an hour for the minutes; at 07:40 with start 09:15 that is (9-7-1) h
				// plus (15+60-40) min = 1 h 35 min, landing at 09:15.
				scheduleAlarm(((qsh - nowh - 1) * 1000 * 60 * 60) +
						((qsm + (60 - nowm)) * 1000 * 60));
			}
		} else if (nowh == qeh && nowm <= qem) {
			// Reaching here means the hour is past the start hour, so the end hour up to its
			// minute still counts as inside the window.
			scheduleAlarm(2 * 60 * 1000); // 2 分钟
		} else if (nowh >= qeh) {
			// 等到第二天的开始时间
			if (nowm < qsm) {
				// Hours left today plus the start hour tomorrow; at 22:10 with start 09:15 that is
				// 2 h + 9 h + 5 min = 11 h 5 min.
				scheduleAlarm(((24 - nowh) * 1000 * 60 * 60) + qsh * 1000 * 60 * 60 +
						((qsm - nowm) * 1000 * 60));
			} else {
				// At 22:40 with start 09:15 this gives 1 h + 9 h + (15+60-40) = 35 min, so 10 h 35
				// min, which lands on 09:15 the next day.
				scheduleAlarm(((24 - nowh - 1) * 1000 * 60 * 60) + ((qsh) * 1000 * 60 * 60) +
						((qsm + (60 - nowm)) * 1000 * 60));
			}
		}
	}

	public void startOrderQuery() {
		// A new handler and message are made per poll; the handler binds to the looper of the
		// thread calling this method.
		OrderServiceHandler handler = new OrderServiceHandler(this);
		Message msg = new Message();
		new Thread(new OrderQueryTask(this, msg, handler)).start();
	}

	/**
	 * Builds a fresh notification titled with the latest summaryText. It plays the default sound
	 * only when ts_sy is 1, and a tap opens the splash screen.
	 */
	public void showNotification() {
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notificationView = new RemoteViews(this.getPackageName(),
				R.layout.last_order_service_notification_item);
		notificationView.setTextViewText(R.id.last_order_notificationTitle,
				summaryText + " 点击查看!");
		notification.contentView = notificationView;

		String ts_sy = SharedPrefs.getPref("ts_sy"); // 推送声音
		if (ts_sy != null && ts_sy.equals("1")) {
			notification.defaults = Notification.DEFAULT_SOUND;
		}

		launchIntent = new Intent(this, SplashActivity.class);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
		notification.icon = R.drawable.ic_launcher;
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * Sends one POST that covers each category whose flag (hy_cy, hy_sc, hy_tg) is empty or 1,
	 * each with its last seen order id, or 0 when none is stored. Returns true only when the
	 * reply's count is not 0, after rebuilding summaryText; a failed request or unreadable reply
	 * returns false.
	 */
	public boolean queryOrders() {
		String lastOrderUrl = ApiUrls.getLastOrderUrl();
		String lastOrderId;
		String action = null;
		String last = null;
		Map<String, String> params = new HashMap<String, String>();
		String ishy = SharedPrefs.getPref("hy_cy"); // 餐饮
		// An empty flag counts as enabled, the same as 1; a missing (null) flag skips the
		// category.
		if (ishy != null && (ishy.equals("") || ishy.equals("1"))) {
			lastOrderId = SharedPrefs.getPref(AppConfig.lastOrderIdKey);
			if (lastOrderId == null || lastOrderId.equals("")
					|| lastOrderId.trim().equals("")) {
				last = "0";
			} else {
				last = lastOrderId;
			}
			action = "cy";
			params.put(action, "1");
			params.put("last", last);
		}
		ishy = SharedPrefs.getPref("hy_sc"); // 商城
		if (ishy != null && (ishy.equals("") || ishy.equals("1"))) {
			lastOrderId = SharedPrefs.getPref(AppConfig.storeLastOrderIdKey);
			if (lastOrderId == null || lastOrderId.equals("")
					|| lastOrderId.trim().equals("")) {
				last = "0";
			} else {
				last = lastOrderId;
			}
			action = "sc";
			params.put(action, "1");
			params.put("laststoreid", last);
		}
		ishy = SharedPrefs.getPref("hy_tg"); // 团购
		if (ishy != null && (ishy.equals("") || ishy.equals("1"))) {
			lastOrderId = SharedPrefs.getPref(AppConfig.grouponLastOrderIdKey);
			if (lastOrderId == null || lastOrderId.equals("")
					|| lastOrderId.trim().equals("")) {
				last = "0";
			} else {
				last = lastOrderId;
			}
			action = "tg";
			params.put(action, "1");
			params.put("lastgrouponid", last);
		}
		String response;
		try {
			response = HttpUtils.sendPostRequest(lastOrderUrl, params, "utf-8");
			JSONObject obj = new JSONObject(response);
			String count = obj.get("count").toString();
			if (!count.equals("0")) {
				// Reset first so that counts from an earlier poll don't pile up.
				summaryText = "您有:";
				Object jsonobj = obj.opt("cy");
				if (jsonobj != null) {
					summaryText += (jsonobj.toString()) + "个订餐订单,";
				}
				jsonobj = obj.opt("sc");
				if (jsonobj != null) {
					summaryText += jsonobj.toString() + "个商品订单,";
				}
				jsonobj = obj.opt("tg");
				if (jsonobj != null) {
					summaryText += jsonobj.toString() + "个团购订单";
				}
				// Drops a trailing comma left when tg is absent; cy 2 and sc 1 give
				// 您有:2个订餐订单,1个商品订单.
				if (summaryText.endsWith(",")) {
					summaryText = summaryText.substring(0,
							summaryText.length() - 1);
				}
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
