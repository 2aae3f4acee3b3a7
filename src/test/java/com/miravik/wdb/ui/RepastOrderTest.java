/*
 * Checks the restaurant order screens. RepastHelp first places categories, dishes and orders on
 * the server, then opens the order list (cydd), so every order exists before the list loads. Rows
 * are found by their phone, table or amount text and read with DishTest.inRow. The detail screen
 * is reached by clicking a row. The 4000dp height qualifier gives the list room for more rows at
 * once.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.widget.Spinner;

import host.App;

/** Restaurant orders, their filters, details, handling and reprint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class RepastOrderTest {

	/**
	 * String.valueOf turns a spinner with no selection into "null" instead of throwing.
	 */
	static String selected(String spinner) {
		return String.valueOf(((Spinner) App.view(spinner)).getSelectedItem());
	}

	@Test
	public void ordersAreListedWithTheirComputedPrice() {
		RepastHelp.category("热菜K1", "水煮鱼K1", "48", "米饭K1", "2");
		shopadmin.RepastActions.add("demo", "repast_table", "name", "八号桌K1", "num", "6", "isbox", "0", "status", "0");
		// Dishes come as name, count pairs: one 水煮鱼K1 at 48 and three 米饭K1 at 2 give 48 + 6 =
		// 54.00.
		RepastHelp.order(new String[] { "takeaway", "2", "tablename", "八号桌K1", "nums", "3" }, "水煮鱼K1", 1, "米饭K1", 3);
		// Two 水煮鱼K1 at 48 give 96.00; a takeout row shows the address where a dine-in row shows
		// the head count.
		Map<String, String> out = RepastHelp.order(new String[] { "takeaway", "1", "tel", "13800000101", "address", "人民路1号K1" }, "水煮鱼K1", 2);
		RepastHelp.open("cydd");
		assertEquals("金额：54.00", DishTest.inRow("桌号：八号桌K1", "tv_order_money"));
		assertEquals("人数：3", DishTest.inRow("桌号：八号桌K1", "tv_order_addr"));
		assertEquals("金额：96.00", DishTest.inRow("电话：13800000101", "tv_order_money"));
		assertEquals("地址：人民路1号K1", DishTest.inRow("电话：13800000101", "tv_order_addr"));
		// The id kept under lastOrderIdKey is that of the last order placed.
		assertEquals(out.get("id"), com.miravik.wdb.net.SharedPrefs.getPref(com.miravik.wdb.session.AppConfig.lastOrderIdKey));
	}

	@Test
	public void ordersAreFilteredByTypeAndKeyword() {
		RepastHelp.category("热菜L1", "回锅肉L1", "30");
		RepastHelp.order(new String[] { "takeaway", "1", "tel", "13800000201", "address", "东街L1" }, "回锅肉L1", 1);
		RepastHelp.order(new String[] { "takeaway", "1", "tel", "13800000202", "address", "西街L1" }, "回锅肉L1", 1);
		// This order matches the keyword by name but has takeaway 0, so the takeout box excludes
		// it; the second order is excluded by keyword.
		RepastHelp.order(new String[] { "takeaway", "0", "tel", "13800000203", "name", "东街L1" }, "回锅肉L1", 1);
		RepastHelp.open("cydd");
		App.click("bt_order_search_search");
		App.click("cb_order_search_out");
		App.type("tv_order_search_keyword", "东街L1");
		App.click("bt_save_bar_item_save");
		assertTrue(App.has("电话：13800000201"));
		assertFalse(App.has("电话：13800000202"));
		assertFalse(App.has("电话：13800000203"));
	}

	@Test
	public void searchNeedsAnOrderTypeAndFiltersByPaidAndDates() {
		RepastHelp.category("热菜M1", "毛血旺M1", "40");
		RepastHelp.order(new String[] { "takeaway", "1", "tel", "13800000301", "paid", "1" }, "毛血旺M1", 1);
		RepastHelp.order(new String[] { "takeaway", "1", "tel", "13800000302" }, "毛血旺M1", 1);
		RepastHelp.open("cydd");
		App.click("bt_order_search_search");
		App.click("bt_save_bar_item_save");
		assertEquals("类型必须选择一个", App.toast());
		App.click("cb_order_search_out");
		App.click("cb_order_search_pay");
		// The keyword is a prefix of both phone numbers, so only the paid box separates them.
		App.type("tv_order_search_keyword", "1380000030");
		App.click("bt_save_bar_item_save");
		assertTrue(App.has("电话：13800000301"));
		assertFalse(App.has("电话：13800000302"));
		App.click("bt_order_search_search");
		assertEquals("1380000030", ((android.widget.TextView) App.view("tv_order_search_keyword")).getText().toString());
		App.type("et_order_search_start", "2099-01-01");
		App.click("bt_save_bar_item_save");
		assertEquals("没有订单！", App.toast());
		assertFalse(App.has("电话：13800000301"));
	}

	@Test
	public void orderIsMarkedPaidAndDinedAndTheCustomerCalled() {
		RepastHelp.category("热菜N1", "干锅N1", "58");
		RepastHelp.order(new String[] { "takeaway", "1", "name", "李女士", "tel", "13800000401", "address", "北路N1" }, "干锅N1", 2);
		RepastHelp.open("cydd");
		App.click("电话：13800000401");
		assertEquals("李女士", ((android.widget.TextView) App.view("tv_order_detail_lxr")).getText().toString());
		assertTrue(App.has("干锅N1"));
		// Two 干锅N1 at 58 give 116.00.
		assertTrue(App.has("116.00"));
		App.click("tv_order_detail_tel");
		// The dial intent is the last entry of App.outside, the intents sent outside the app.
		Intent dial = App.outside.get(App.outside.size() - 1);
		assertEquals("tel:13800000401", dial.getDataString());
		App.select("sp_order_detail_pay", "已付款");
		App.select("sp_order_detail_isuse", "已送餐");
		App.click("bt_order_detail_save");
		assertEquals("保存成功！", App.toast());
		RepastHelp.open("cydd");
		App.click("电话：13800000401");
		assertEquals("已付款", selected("sp_order_detail_pay"));
		assertEquals("已送餐", selected("sp_order_detail_isuse"));
	}

	@Test
	public void originalOrderShowsItsAddOnsAndTheirTotal() {
		RepastHelp.category("热菜P1", "酸菜鱼P1", "50", "啤酒P1", "8");
		shopadmin.RepastActions.add("demo", "repast_table", "name", "九号桌P1", "num", "4", "isbox", "1", "status", "1");
		Map<String, String> first = RepastHelp.order(new String[] { "takeaway", "2", "tablename", "九号桌P1" }, "酸菜鱼P1", 1);
		Map<String, String> add = RepastHelp.order(new String[] { "takeaway", "2", "tablename", "九号桌P1", "originalid", first.get("id") }, "啤酒P1", 2);
		RepastHelp.open("cydd");
		App.click("金额：50.00");
		// The original's 50.00 plus the add-on's two 啤酒P1 at 8 gives 66.00 on the original's
		// detail.
		assertEquals("66.00", ((android.widget.TextView) App.view("tv_order_detail_all_money")).getText().toString());
		App.click("加单1:" + add.get("orderid"));
		assertEquals(first.get("orderid"), ((android.widget.TextView) App.view("tv_order_detail_origi")).getText().toString());
		assertTrue(App.has("啤酒P1"));
	}

	@Test
	public void printedOrderIsSentToThePrinterAgain() {
		RepastHelp.category("热菜Q1", "烤鸭Q1", "88");
		RepastHelp.order(new String[] { "takeaway", "1", "tel", "13800000501" }, "烤鸭Q1", 1);
		RepastHelp.open("cydd");
		App.click("电话：13800000501");
		App.click("iv_order_detail_reprint");
		App.button("确定");
		assertEquals("保存成功!！", App.toast());
		// Once reprinted, the button is hidden, and it stays hidden when the order is opened
		// again.
		assertFalse(App.has("iv_order_detail_reprint"));
		RepastHelp.open("cydd");
		App.click("电话：13800000501");
		assertFalse(App.has("iv_order_detail_reprint"));
	}
}
