/*
 * Builds the daily follow and unfollow chart for StatisticsActivity from a Volley JSON response.
 * onResponse casts the reply and passes it to parseDailyFollowData. That method lays out one point
 * per day of the activity's selected month and draws both series on monthChart. onErrorResponse
 * only logs the error and shows a network toast.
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
 * @describe:加载日关注数量
 */
class StatisticsFollowDailyListener implements Response.Listener, Response.ErrorListener {
	final StatisticsActivity activity;

	StatisticsFollowDailyListener(StatisticsActivity statisticsactivity) {
		super();
		activity = statisticsactivity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		arg0.printStackTrace();
		Toast
				.makeText(activity,
						"网络连接出错,请检查网络!",
						Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object dishData) {
		parseDailyFollowData((JSONObject) dishData);
	}

	/**
	 * @describe:解析日关注数量
	 * @param json
	 * @return void
	 */
	public void parseDailyFollowData(JSONObject json) {
		try {
			int count = JsonUtils.getCount(json);
			// A zero count shows the no-data toast and monthChart keeps its previous data.
			if (count != 0) {
				// 数据
				List<Map<String, String>> mapData = JsonUtils.toMapList(json.getJSONArray("data"));
				// 某月份有多少天
				int days = activity.getDaysInMonth(activity.year + "", activity.month
						+ "");
				// 画图
				List<Number> followNums = new ArrayList<Number>();
				List<Number> unfollowNums = new ArrayList<Number>();
				List<String> xValues = new ArrayList<String>();
				// Both lists get exactly one value per day, so they stay aligned with xValues;
				// days with no row get 0.
				for (int i = 0; i < days; i++) {
					xValues.add((i + 1) + "");
					boolean findFlg = false;
					// 某一天的数据
					for (Map<String, String> map : mapData) {
						// The day is matched by exact string and the first matching row is used. A
						// 31-day month with rows only for days 1 and 2 yields 31 points per
						// series, 29 of them zero.
						if (map.get("day").equals((i + 1) + "")) {
							// 如果找到数据
							followNums.add(Float.parseFloat(map.get("follownum")));
							unfollowNums.add(Float.parseFloat(map.get("unfollownum")));
							findFlg = true;
							break;
						}
					}
					if (!findFlg) {
						// 赋数据为0
						followNums.add(0f);
						unfollowNums.add(0f);
					}
				}
				// 渲染data
				List<List<Number>> series = new ArrayList<List<Number>>();
				// Follow and unfollow are two series in one chart, in the same order as the two
				// names below.
				series.add(followNums);
				series.add(unfollowNums);
				List<String> seriesNames = new ArrayList<String>();
				seriesNames.add("关注");
				seriesNames.add("取消关注");

				activity.monthChart.setChartData(series, seriesNames, "粉丝关注统计", activity.year + "-"
						+ activity.month, xValues);
			} else {
				Toast.makeText(activity, "没有数据！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Missing keys or non-numeric values are only logged, and the chart is not redrawn.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
