/*
 * Seeds followers, restaurant orders and shop orders through the shopadmin actions, then opens
 * each statistics screen and reads values straight from its chart data. Monthly charts are checked
 * on their last few points, the last being the current month (x label 11 in the follower case).
 * Daily charts are checked at the index of today's day of month, after thisMonthsDays has opened
 * the daily tab. Seeded times come from the current clock, so every expectation is relative to
 * today.
 */
package com.miravik.wdb.ui;

import static com.miravik.wdb.ui.LeaveTest.open;
import static com.miravik.wdb.ui.LeaveTest.signIn;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.miravik.wdb.R;
import com.miravik.wdb.widgets.ChartLineView;

import host.App;
import shopadmin.CommunityActions;
import shopadmin.RepastActions;
import shopadmin.StoreActions;

/** Follower, restaurant-order and shop-order statistics, drawn through the charts. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	static ChartData data(ChartLineView chart) {
		// The LineChart sits inside each ChartLineView under lc_chart_line.
		return ((LineChart) chart.findViewById(R.id.lc_chart_line)).getData();
	}

	/** The last n values of a chart's line, as text ("[0.0, 1.0]"). */
	static String last(ChartLineView chart, int line, int n) {
		List<Float> values = new ArrayList<Float>();
		for (Entry e : data(chart).getDataSets().get(line).getYVals()) {
			values.add(e.getVal());
		}
		// subList keeps the last n values, e.g. 12 values with n = 4 gives indices 8 to 11; fewer
		// than n values throws.
		return String.valueOf(values.subList(values.size() - n, values.size()));
	}

	/** The value a daily chart's line shows for today. */
	static float today(ChartLineView chart, int line) {
		// Index is day of month minus one, e.g. on the 15th it reads index 14, so the daily line
		// starts at day 1.
		return data(chart).getDataSets().get(line).getYVals().get(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1).getVal();
	}

	static Calendar monthsAgo(int n) {
		Calendar c = Calendar.getInstance();
		// Moving to day 1 before subtracting keeps the month exact, e.g. from the 31st a month
		// back would otherwise be clamped to the last day of a shorter month.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -n);
		return c;
	}

	/** Opens the daily tab: it shows this month, and its month picker opens on it and goes no further. */
	static void thisMonthsDays(String tab) {
		App.click(tab);
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so +1 gives the month number the label shows, with no
		// leading zero.
		assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1), ((android.widget.TextView) App.view("tv_chart_date")).getText().toString());
		App.click("ll_chart_date");
		android.widget.DatePicker picker = ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getDatePicker();
		Calendar max = Calendar.getInstance();
		max.setTimeInMillis(picker.getMaxDate());
		assertEquals(now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH), picker.getYear() + "-" + picker.getMonth());
		// The picker's month is zero-based and is compared without +1; its current value and its
		// max date must both be this month.
		assertEquals(now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH), max.get(Calendar.YEAR) + "-" + max.get(Calendar.MONTH));
		// Closes the picker so the daily chart is on top again.
		App.back();
	}

	@Test
	public void followerChartsCountFollowsAndUnfollowsByMonthAndDay() {
		String user = signIn();
		String twoMonthsAgo = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(monthsAgo(2).getTime());
		CommunityActions.follow(user, "u9", true, twoMonthsAgo);
		for (String who : new String[] { "u1", "u2", "u3" }) {
			CommunityActions.follow(user, who, true, shopadmin.ShopAdminServer.now());
		}
		// u1 unfollows now, so this month has three follows and one unfollow.
		CommunityActions.follow(user, "u1", false, shopadmin.ShopAdminServer.now());
		open("统计", "粉丝统计");
		StatisticsActivity a = (StatisticsActivity) App.top();
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1), data(a.countChart).getXVals().get(11));
		// followers now 3; a month back 3 - 3 + 1; two months back the same; before that 1 - 1
		assertEquals("[0.0, 1.0, 1.0, 3.0]", last(a.countChart, 0, 4));
		// Follows per month: one two months back, none last month, three now.
		assertEquals("[1.0, 0.0, 3.0]", last(a.followChart, 0, 3));
		// Unfollows per month: only this month's one.
		assertEquals("[0.0, 0.0, 1.0]", last(a.followChart, 1, 3));
		thisMonthsDays("粉丝关注按月统计");
		assertEquals(3f, today(a.monthChart, 0), 0);
		assertEquals(1f, today(a.monthChart, 1), 0);
	}

	@Test
	public void restaurantOrderChartsSumOrdersByMonthAndDay() {
		String user = signIn();
		RepastActions.add(user, "dish", "name", "宫保鸡丁", "price", "28");
		Map<String, String> old = new HashMap<String, String>();
		// The old order's time is in seconds, three months back.
		old.put("time", String.valueOf(monthsAgo(3).getTimeInMillis() / 1000));
		RepastActions.placeOrder(user, old, "宫保鸡丁", 1);
		RepastActions.placeOrder(user, new HashMap<String, String>(), "宫保鸡丁", 2);
		RepastActions.placeOrder(user, new HashMap<String, String>(), "宫保鸡丁", 1);
		open("统计", "餐饮订单统计");
		StatisticsDishOrderActivity a = (StatisticsDishOrderActivity) App.top();
		// Counts orders, not dishes: the two orders this month give 2.0.
		assertEquals("[1.0, 0.0, 0.0, 2.0]", last(a.orderCountChart, 0, 4));
		// Amounts add quantity times price: (2 + 1) × 28 = 84 this month, 1 × 28 = 28 three months
		// back.
		assertEquals("[28.0, 0.0, 0.0, 84.0]", last(a.amountChart, 0, 4));
		thisMonthsDays("订单数量(按日)");
		assertEquals(2f, today(a.dailyOrderCountChart, 0), 0);
		assertEquals(84f, today(a.dailyAmountChart, 0), 0);
	}

	@Test
	public void shopOrderChartsSumOrdersByMonthAndDay() {
		String user = signIn();
		String shirt = RepastActions.add(user, "store_product", "name", "T恤", "price", "59.5").get("id");
		// The last entry is the quantity, as the totals bear out: (2 + 1) × 59.5 = 178.5.
		StoreActions.storeOrder(user, "张三", "13800000000", "北京", new String[] { shirt, "0", "0", "2" });
		StoreActions.storeOrder(user, "李四", "13900000000", "上海", new String[] { shirt, "0", "0", "1" });
		open("统计", "商城订单统计");
		StatisticsStoreOrderActivity a = (StatisticsStoreOrderActivity) App.top();
		assertEquals("[0.0, 2.0]", last(a.orderCountChart, 0, 2));
		assertEquals("[0.0, 178.5]", last(a.amountChart, 0, 2));
		thisMonthsDays("订单数量(按日)");
		assertEquals(2f, today(a.dailyOrderCountChart, 0), 0);
		assertEquals(178.5f, today(a.dailyAmountChart, 0), 0);
	}
}
