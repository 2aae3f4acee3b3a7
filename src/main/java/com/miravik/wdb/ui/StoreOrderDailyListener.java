/*
 * Turns one month of per-day store order rows from a Volley JSON response into two charts on
 * StatisticsStoreOrderActivity: order count per day and order amount per day. onResponse casts the
 * reply to JSONObject and hands it to parseDailyStoreOrderData. onErrorResponse only logs the
 * error and shows a network toast. The activity's selected year and month decide how many x-axis
 * days are built and label both charts.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

/**
 * @describe:回调--日数据
 */
class StoreOrderDailyListener implements Response.Listener, Response.ErrorListener {
	/**
	 * Activity supplying year, month and the two daily charts; assigned once.
	 */
	final StatisticsStoreOrderActivity activity;

	StoreOrderDailyListener(StatisticsStoreOrderActivity statisticsstoreorderactivity) {
		super();
		activity = statisticsstoreorderactivity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		arg0.printStackTrace();
		Toast.makeText(activity,
				"网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onResponse(Object orderData) {
		// The cast assumes a JSONObject reply; any other type throws here, before the parse
		// method's try.
		parseDailyStoreOrderData((JSONObject) orderData);
	}

	// 加载日数据
	public void parseDailyStoreOrderData(JSONObject json) {
		try {
			// 判断数据长度
			int count = JsonUtils.getCount(json);
			// A zero count shows the no-data toast and leaves both charts unchanged.
			if (count != 0) {
				// 解析订单数据
				List<Map<String, String>> maps = JsonUtils.toMapList(json.getJSONArray("data"));
				// 某月有多少天
				int days = StatisticsActivity.getDaysInMonth(activity.year + "",
						activity.month + "");
				// 画图
				List<Number> storeCs = new ArrayList<Number>();
				List<Number> storeAmount = new ArrayList<Number>();
				List<String> xValues = new ArrayList<String>();
				// Exactly one count and one amount are added per day, keeping both series the same
				// length as xValues; days with no row get 0.
				for (int i = 0; i < days; i++) {
					xValues.add((i + 1) + "");
					boolean findFlg = false;
					// 某一天的数据
					for (Map<String, String> map : maps) {
						// The day is matched by exact string and the first matching row wins. In a
						// 28-day month with a row only for day 14, every other point is 0.
						if (map.get("day").equals((i + 1) + "")) {
							// 如果找到数据
							storeCs.add(Float.parseFloat(map.get("cs")));
							storeAmount.add(Float.parseFloat(map.get("price")));
							findFlg = true;
							break;
						}
					}
					if (!findFlg) {
						// 赋数据为0
						storeCs.add(0f);
						storeAmount.add(0f);
					}
				}
				// 渲染数据
				List<List<Number>> countSeries = new ArrayList<List<Number>>();
				countSeries.add(storeCs);
				List<List<Number>> amountSeries = new ArrayList<List<Number>>();
				amountSeries.add(storeAmount);
				List<String> countNames = new ArrayList<String>();
				countNames.add("个数");
				List<String> amountNames = new ArrayList<String>();
				amountNames.add("金额");
				// Count and amount are drawn as separate single-series charts with the same
				// "year-month" subtitle.
				activity.dailyOrderCountChart.setChartData(countSeries, countNames, "订单数量",
						activity.year + "-" + activity.month, xValues);
				activity.dailyAmountChart.setChartData(amountSeries, amountNames, "金额", activity.year
						+ "-" + activity.month, xValues);
			} else {
				Toast.makeText(activity, "没有数据！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A missing key or non-numeric cs or price is only logged, and neither chart is
			// redrawn.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
