/*
 * Draws month-by-month dish order counts and amounts for StatisticsDishOrderActivity from a Volley
 * JSON response. onResponse casts the reply and passes it to parseMonthlyDishOrderData, which
 * fills two charts with one point per returned row. onErrorResponse only logs the error and shows
 * a network toast. Points follow the order of the rows in "data"; the activity's selected month is
 * used only as the subtitle.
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
 * @describe:处理回调的数据-Monthly-查找月份数据
 */
class DishOrderMonthlyListener implements Response.Listener, Response.ErrorListener {
	final StatisticsDishOrderActivity activity;
	DishOrderMonthlyListener(StatisticsDishOrderActivity statisticsdishorderactivity) {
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
		parseMonthlyDishOrderData((JSONObject) orderData);
	}

	// 解析月数据
	public void parseMonthlyDishOrderData(JSONObject json) {
		try {
			int count = JsonUtils.getCount(json);
			// A zero count, or fewer than two rows, shows the no-data toast and leaves the charts
			// with their old content.
			if (count != 0) {
				// 数据
				List<Map<String, String>> mapData = JsonUtils.toMapList(json.getJSONArray("data"));
				// 如果采集的数据至少有2个月，便开始画图
				if (mapData.size() >= 2) {
					List<Number> orderNums = new ArrayList<Number>();
					List<Number> amounts = new ArrayList<Number>();
					List<String> xValues = new ArrayList<String>();
					// Each row adds one "year-month" x label and one value to each series, so
					// labels and values stay the same length; three rows give three points per
					// chart.
					for (int i = 0; i < mapData.size(); i++) {
						Map<String, String> map = mapData.get(i);
						xValues.add((map.get("year")) + "-" + map.get("month"));
						// new Float(String) parses the text; a missing or non-numeric cs or price
						// throws into the catch below, and no chart is updated.
						orderNums.add(new Float(map.get("cs")));
						amounts.add(new Float(map.get("price")));
					}
					// 渲染数据
					List<List<Number>> countSeries = new ArrayList<List<Number>>();
					countSeries.add(orderNums);
					List<List<Number>> amountSeries = new ArrayList<List<Number>>();
					amountSeries.add(amounts);
					List<String> countNames = new ArrayList<String>();
					countNames.add("数量");
					List<String> amountNames = new ArrayList<String>();
					amountNames.add("金额");
					// Both charts take the activity's selected year and month as subtitle, while
					// the x axis comes from the rows.
					activity.orderCountChart.setChartData(countSeries, countNames, "订单数量",
							activity.year + "-" + activity.month, xValues);
					activity.amountChart.setChartData(amountSeries, amountNames, "订单金额",
							activity.year + "-" + activity.month, xValues);
				} else {
					Toast.makeText(activity, "没有数据！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "没有数据！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
