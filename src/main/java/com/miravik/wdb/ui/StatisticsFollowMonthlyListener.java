/*
 * Builds monthly fan totals and monthly follow and unfollow counts for StatisticsActivity from a
 * Volley JSON response. parseMonthlyFollowData reads one row per month plus a top-level fans
 * total. It walks backwards from that total to estimate the fan count at each month, and then
 * fills countChart and followChart over the same "year-month" x axis. onErrorResponse only logs
 * the error and shows a network toast.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.miravik.wdb.net.JsonUtils;

/**
 * @describe:加载月度粉丝数量和关注数据
 */
class StatisticsFollowMonthlyListener implements Response.Listener, Response.ErrorListener {
	final StatisticsActivity activity;

	StatisticsFollowMonthlyListener(StatisticsActivity statisticsactivity) {
		super();
		activity = statisticsactivity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		arg0.printStackTrace();
		Toast.makeText(activity,
				"网络连接出错,请检查网络!", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onResponse(Object dishData) {
		parseMonthlyFollowData((JSONObject) dishData);
	}

	/**
	 * @describe:解析月度数据
	 * @param json
	 * @return void
	 */
	public void parseMonthlyFollowData(JSONObject json) {
		try {
			int count = JsonUtils.getCount(json);
			if (count == 0) {
				Toast.makeText(activity,
						"没有数据！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 数据
				List<Map<String, String>> mapData = JsonUtils.toMapList(json.getJSONArray("data"));
				// 粉丝
				String fans = json.optString("fans");
				// fans is treated as 0 when empty; a non-numeric value throws into the catch.
				int fanTotal = 0;
				if (fans != null && !fans.isEmpty()) {
					fanTotal = Integer.parseInt(fans);
				}
				// 画图
				List<Number> fansNums = new ArrayList<Number>();// 最后
																// 要
																// 使用
																// 逆序
																// 填充
																// fans
																// 的数量
																// 粉丝
																// 数量
				List<Number> followNums = new ArrayList<Number>();// 关注
																	// 数量
				List<Number> unfollowNums = new ArrayList<Number>();// 取消关注
																	// 数量
				List<String> xValues = new ArrayList<String>();
				// Rows are taken in the order given; follow and unfollow values are stored as
				// Float so the casts further down hold.
				for (int i = 0; i < mapData.size(); i++) {
					Map<String, String> map = mapData.get(i);
					xValues.add((map.get("year")) + "-" + map.get("month"));
					followNums.add(new Float(map.get("follownum")));
					unfollowNums.add(new Float(map.get("unfollownum")));
				}
				// fanTotal is taken as the count after the last row's month.
				fansNums.add(new Float(fanTotal));
				float fansAtMonth = fanTotal;
				// Each step undoes month j: before = after - follow + unfollow. This gives one
				// value per row. Example: total 100, follows 5, 10, 20 and unfollows 1, 2, 4 give
				// 100, then 84, then 76.
				for (int j = mapData.size() - 1; j > 0; j--) {
					fansAtMonth = fansAtMonth - (Float) followNums.get(j) + (Float) unfollowNums.get(j);
					fansNums.add(new Float(fansAtMonth));
				}
				// 渲染数据
				Collections.reverse(fansNums);
				// This holds exactly when there are fewer than two rows, since the list always
				// holds one value per row plus the starting total (one value when there are no
				// rows).
				if (fansNums.size() < 2) {
					Toast.makeText(activity, "没有数据！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// 渲染data
				List<List<Number>> fanDatas = new ArrayList<List<Number>>();
				fanDatas.add(fansNums);
				List<String> fanNames = new ArrayList<String>();
				fanNames.add("粉丝数量");

				List<List<Number>> datasFollow = new ArrayList<List<Number>>();
				datasFollow.add(followNums);
				datasFollow.add(unfollowNums);
				List<String> followNames = new ArrayList<String>();
				followNames.add("关注");
				followNames.add("取消关注");
				// Both charts share xValues and the activity's year-month subtitle; followChart
				// holds two series in name order.
				activity.countChart.setChartData(fanDatas, fanNames, "粉丝数量", activity.year + "-"
						+ activity.month, xValues);
				activity.followChart.setChartData(datasFollow, followNames, "粉丝关注统计", activity.year
						+ "-" + activity.month, xValues);
			}
		} catch (Exception e) {
			// Parse errors are only logged, and neither chart is updated.
			System.out.println("-------解析JSONObject出错-------");
			e.printStackTrace();
		}
	}
}
