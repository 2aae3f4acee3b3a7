/*
 * Starts UpdateOrderService for every broadcast it receives, whatever the action or extras.
 */
package com.miravik.wdb.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 新订单查询闹钟（android.intent.action.QueryLastOrder，SettingActivity和UpdateOrderService设置）：启动UpdateOrderService
 */
public class QueryLastOrderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, UpdateOrderService.class));
	}
}
