/*
 * Turns one month of per-day dish order rows from a Volley JSON response into two charts on
 * StatisticsDishOrderActivity: order count per day and order amount per day. onResponse casts the
 * reply to JSONObject and hands it to parseDailyDishOrderData. onErrorResponse only logs the error
 * and shows a network toast. The activity's current year and month decide how many days the x axis
 * gets and also label both charts.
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
 * @describe:加载日订单数据并画图
 */
class DishOrderDailyListener implements Response.Listener, Response.ErrorListener {
	/**
	 * Activity whose year, month and daily charts are read; set once in the constructor.
	 */
	final StatisticsDishOrderActivity activity;
	DishOrderDailyListener(StatisticsDishOrderActivity statisticsdishorderactivity) {
		super();
		activity = statisticsdishorderactivity;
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
		// The cast assumes the request delivers a JSONObject; any other type throws here, outside
		// the parse method's catch.
		parseDailyDishOrderData((JSONObject) orderData);
	}

	// 加载日数据
	public void parseDailyDishOrderData(JSONObject json) {
		try {
			int count = JsonUtils.getCount(json);
			// A zero count shows the no-data toast and leaves both charts unchanged.
			if (count != 0) {
				// 解析订单数据
				List<Map<String, String>> maps = JsonUtils.toMapList(json.getJSONArray("data"));
				// 某月有多少天
				int days = StatisticsActivity.getDaysInMonth(activity.year + "",
						activity.month + "");
				// 画图
				List<Number> dishCs = new ArrayList<Number>();// 订单数量
				List<Number> dishAmount = new ArrayList<Number>();// 订单金额
				List<String> xValues = new ArrayList<String>();
				// One point is built per calendar day so both series line up with xValues; days
				// with no row get 0.
				for (int i = 0; i < days; i++) {
					xValues.add((i + 1) + "");
					boolean findFlg = false;
					// 某一天的数据
					for (Map<String, String> map : maps) {
						// The day is matched by exact string, so day 7 matches only a row whose
						// day is "7", and the first match wins. For example, a 30-day month with
						// rows for days 3 and 10 gives 30 points, 28 of them zero.
						if (map.get("day").equals((i + 1) + "")) {
							// 如果找到数据
							dishCs.add(Float.parseFloat(map.get("cs")));
							dishAmount.add(Float.parseFloat(map.get("price")));
							findFlg = true;
							break;
						}
					}
					if (!findFlg) {
						// 赋数据为0
						dishCs.add(0f);
						dishAmount.add(0f);
					}
				}
				// 渲染数据
				List<List<Number>> countSeries = new ArrayList<List<Number>>();
				countSeries.add(dishCs);
				List<List<Number>> amountSeries = new ArrayList<List<Number>>();
				amountSeries.add(dishAmount);
				List<String> countNames = new ArrayList<String>();
				countNames.add("个数");
				List<String> amountNames = new ArrayList<String>();
				amountNames.add("金额");
				// Count and amount go to separate charts with one series each, under the same
				// "year-month" subtitle.
				activity.dailyOrderCountChart.setChartData(countSeries, countNames, "订单数量",
						activity.year + "-" + activity.month, xValues);
				activity.dailyAmountChart.setChartData(amountSeries, amountNames, "金额", activity.year
						+ "-" + activity.month, xValues);
			} else {
				Toast.makeText(activity, "没有数据！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any parse error, such as a missing key or a non-numeric cs or price, is only logged,
			// and neither chart is updated.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
