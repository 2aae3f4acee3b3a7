/*
 * Turns the monthly order statistics reply into two charts on StatisticsStoreOrderActivity. Each
 * row of the data array gives a year-month label and two numbers, its cs and price fields. These
 * become the single series of the count chart and of the amount chart. Both charts share the same
 * x labels and a subtitle built from the activity's year and month. A zero count, fewer than two
 * rows or a network error only produce a toast, and parse failures are logged.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.miravik.wdb.net.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class StatisticsOrderCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

	final StatisticsStoreOrderActivity activity;
	
	StatisticsOrderCallback(StatisticsStoreOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity, "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519,\u8bf7\u68c0\u67e5\u7f51\u7edc!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		parseStatistics((JSONObject) response);
	}
	
	/**
	 * 分析返回的统计数据
	 */
	public void parseStatistics(JSONObject res) {
        try {
            int count = JsonUtils.getCount(res);
            if(count == 0) {
            	Toast.makeText(activity, "\u6ca1\u6709\u6570\u636e\uff01", Toast.LENGTH_SHORT).show();
            } else {
            	//按月统计数据
            	List<Map<String, String>> items = new ArrayList<Map<String,String>>();
            	JSONArray data = res.getJSONArray("data");
            	items = JsonUtils.toMapList(data);
            	// A single month is not charted: one row gives the same toast as an empty reply
            	// and returns before either chart is touched.
            	if(items.size() < 2) {
            		Toast.makeText(activity, "\u6ca1\u6709\u6570\u636e\uff01", Toast.LENGTH_SHORT).show();
            		return;
            	}
            	//获取需要显示的数据
            	ArrayList<Float> orderCounts = new ArrayList<Float>();
            	ArrayList<Float> orderAmounts = new ArrayList<Float>();
            	ArrayList<String> xNames = new ArrayList<String>();
            	
            	// The three lists are filled in step, so xNames[i] labels orderCounts[i] and
            	// orderAmounts[i]. A row with year A and month B gets the label A-B, and a cs of
            	// "12" becomes 12.0f.
            	for(int i=0; i<items.size(); i++) {
            		Map<String, String> item = items.get(i);
            		xNames.add(item.get("year") + "-" + item.get("month"));
            		// Float.valueOf throws on a missing or non-numeric field; the exception lands
            		// in the catch below, so neither chart is updated for that reply.
            		orderCounts.add(Float.valueOf(item.get("cs")));
            		orderAmounts.add(Float.valueOf(item.get("price")));
            	}
            	//图表数据
            	ArrayList<ArrayList<Float>> dataCountList = new ArrayList<ArrayList<Float>>();
            	// Each chart takes a list of series plus a parallel list of series names; here
            	// each list holds exactly one series.
            	dataCountList.add(orderCounts);
            	ArrayList<ArrayList<Float>> dataAmountList = new ArrayList<ArrayList<Float>>();
            	dataAmountList.add(orderAmounts);
            	
            	ArrayList<String> countNames = new ArrayList<String>();
            	countNames.add("\u6570\u91cf");
            	ArrayList<String> amountNames = new ArrayList<String>();
            	amountNames.add("\u91d1\u989d");
            	
            	//设置统计图表参数
            	activity.orderCountChart.setChartData(dataCountList, countNames, "\u8ba2\u5355\u6570\u91cf",
            			activity.year + "-" + activity.month, xNames);
            	activity.amountChart.setChartData(dataAmountList, amountNames, "\u8ba2\u5355\u91d1\u989d",
            			activity.year + "-" + activity.month, xNames);
            }

        } catch (Exception je) {
            System.out.println("-------\u89e3\u6790JSONObject\u51fa\u9519-------");
            je.printStackTrace();
        }
	}
}
