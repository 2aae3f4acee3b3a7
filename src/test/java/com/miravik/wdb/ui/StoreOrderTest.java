/*
 * Drives the shop's order screens end to end. Each test signs in, builds a one-product shop
 * through the category and product screens with shop(), and places orders for it through
 * StoreActions.storeOrder. It then opens the order list and acts on it as a user would. Each order
 * line is an array whose first entry is the product id, whose second is the spec value id or "0",
 * and whose last is the quantity. Totals come from the product price 50 and the spec price 60.
 * Checks made after a reopen show what the list loads back, not what the screen kept.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.miravik.wdb.net.SharedPrefs;

import host.App;
import shopadmin.StoreActions;

/** Customers' shop orders: list, search, handling, deleting, details and state. */
@RunWith(RobolectricTestRunner.class)
public class StoreOrderTest {

	/**
	 * Makes a shop through the app: category 水果 (spec label 重量, value 大) with product 苹果 at
	 * 50, its spec 大 at 60. Returns {product id, spec value id}.
	 */
	static String[] shop() {
		StoreCatTest.open("微商城", "商品分类管理");
		StoreCatTest.category("水果", "重量", "");
		StoreCatTest.value("水果", "规格", "大");
		App.longClick("水果");
		App.click("打开");
		App.click("bt_title_bar_add_add");
		StoreProductTest.fill("苹果", "50", "50", "50");
		App.click("大");
		// The spec value id is read while the product screen is still on top, right after 大 is
		// ticked, from its first normOptions entry. The grid then holds one row, for 大, whose
		// three editable cells take 60, 55 and 9.
		String spec = (String) ((Map) ((StoreProductDetailActivity) App.top()).normOptions.get(0)).get("id");
		StoreProductTest.typeGrid("60", "55", "9");
		App.click("bt_save_bar_item_save");
		// After saving, the product list is on top. The category holds only this product, so its
		// first row is the one just saved.
		String id = ((StoreProductListActivity) App.top()).products.get(0).get("id");
		// The two backs leave the product list and then the category list, so the caller can open
		// the order screen next.
		App.back();
		App.back();
		return new String[] { id, spec };
	}

	/**
	 * App.view finds the first shown view with this id name or text and fails the test if none is
	 * shown. A view that is not a TextView fails the cast.
	 */
	static String text(String id) {
		return ((TextView) App.view(id)).getText().toString();
	}

	/** Opens an order of the list and saves it paid (and sent with the given logistics, if any). */
	static void save(String name, String company, String number) {
		// The long press goes to the list's long-click listener or its context menu, where 打开
		// opens the order's detail screen.
		App.longClick(name);
		App.click("打开");
		((Spinner) App.view("sp_order_detail_pay")).setSelection(1);
		// Index 1 of the pay spinner reads 已付款, as the detail test shows after a reload. With a
		// null company the order stays unsent and the logistics fields are left untouched.
		if (company != null) {
			((Spinner) App.view("sp_order_detail_send")).setSelection(1);
			App.type("et_order_detail_logistics", company);
			App.type("et_order_detail_logisticsid", number);
		}
		App.click("bt_save_bar_item_save");
	}

	/** Searches the order list: keyword, dates, and the state boxes to tick. */
	static void search(String keyword, String start, String end, String... boxes) {
		App.click("bt_order_search_search");
		App.type("tv_order_search_keyword", keyword);
		App.type("et_order_search_start", start);
		App.type("et_order_search_end", end);
		// Each box is set to exactly whether it was named, so boxes ticked by an earlier search
		// are cleared. With no boxes named, all four end up unticked.
		for (String box : new String[] { "cb_order_search_pay", "cb_order_search_nopay", "cb_order_search_send", "cb_order_search_nosend" }) {
			((CheckBox) App.view(box)).setChecked(java.util.Arrays.asList(boxes).contains(box));
		}
		App.click("bt_save_bar_item_save");
	}

	@Test
	public void customersOrdersAreListedNewestFirstAndPricedFromTheShop() {
		String user = StoreCatTest.signIn();
		String[] p = shop();
		// One line of 大 at quantity 2 gives 60 × 2 = 120.00.
		StoreActions.storeOrder(user, "张三", "13800000001", "北京", new String[] { p[0], p[1], "0", "2" });
		// Two lines of quantity 1, one without a spec at 50 and one with 大 at 60, give 110.00 in
		// all and 2 as the count.
		String last = StoreActions.storeOrder(user, "李四", "13800000002", "上海", new String[] { p[0], "0", "0", "1" },
				new String[] { p[0], p[1], "0", "1" });
		StoreCatTest.open("微商城", "商城订单管理");
		// The first matching view is the list's top row, so finding the later order there means
		// the newest is listed first.
		assertEquals("李四", text("tv_order_name"));
		assertEquals("110.00", text("tv_order_money"));
		assertEquals("2", text("tv_order_num"));
		assertTrue(App.has("张三") && App.has("120.00"));
		// Opening the list stores the newest order's id under this preference.
		assertEquals(last, SharedPrefs.getPref("StorelastOrderId"));
	}

	@Test
	public void searchFiltersByKeywordStateAndDate() {
		String user = StoreCatTest.signIn();
		String[] p = shop();
		StoreActions.storeOrder(user, "张三", "13800000001", "北京", new String[] { p[0], "0", "0", "1" });
		StoreActions.storeOrder(user, "李四", "13900000002", "上海", new String[] { p[0], "0", "0", "1" });
		StoreActions.storeOrder(user, "王五", "13900000003", "广州", new String[] { p[0], "0", "0", "1" });
		StoreCatTest.open("微商城", "商城订单管理");
		// Only the first order is saved paid; the other two stay unpaid.
		save("张三", null, null);
		// Only the second and third phone numbers contain 139.
		search("139", "", "");
		assertTrue(App.has("李四") && App.has("王五") && !App.has("张三"));
		search("", "", "", "cb_order_search_pay");
		assertTrue(App.has("张三") && !App.has("李四") && !App.has("王五"));
		// With both pay boxes ticked the payment state does not narrow the list, so only the
		// keyword 王 does.
		search("王", "", "", "cb_order_search_pay", "cb_order_search_nopay");
		assertTrue(App.has("王五") && !App.has("李四") && !App.has("张三"));
		// Every order was placed now, so none falls in 2000. The app reports this with a toast and
		// the list shows no rows.
		search("", "2000-01-01", "2000-12-31", "cb_order_search_nopay");
		assertEquals("没有订单！", App.toast());
		assertFalse(App.has("王五"));
	}

	@Test
	public void handledOrdersStayHandledOnReload() {
		String user = StoreCatTest.signIn();
		String[] p = shop();
		StoreActions.storeOrder(user, "张三", "13800000001", "北京", new String[] { p[0], "0", "0", "1" });
		StoreActions.storeOrder(user, "李四", "13800000002", "上海", new String[] { p[0], "0", "0", "1" });
		StoreCatTest.open("微商城", "商城订单管理");
		// 处理 handles this one order; after a reopen its menu no longer offers 处理.
		App.longClick("张三");
		App.click("处理");
		assertEquals("保存成功！", App.toast());
		StoreCatTest.reopen("微商城", "商城订单管理");
		App.longClick("张三");
		assertFalse(App.has("处理"));
		// Back dismisses the menu still showing for the first order.
		App.back();
		App.longClick("李四");
		// 全部处理 handles every order. After the reopen the second order lacks 处理 too, and a second
		// 全部处理 is refused with a toast.
		App.click("全部处理");
		StoreCatTest.reopen("微商城", "商城订单管理");
		App.longClick("李四");
		assertFalse(App.has("处理"));
		App.click("全部处理");
		assertEquals("已经全部处理完，不需要再处理了!", App.toast());
	}

	@Test
	public void deletedOrderIsGoneOnReload() {
		String user = StoreCatTest.signIn();
		String[] p = shop();
		StoreActions.storeOrder(user, "张三", "13800000001", "北京", new String[] { p[0], "0", "0", "1" });
		StoreActions.storeOrder(user, "李四", "13800000002", "上海", new String[] { p[0], "0", "0", "1" });
		StoreCatTest.open("微商城", "商城订单管理");
		App.longClick("张三");
		App.click("删除");
		// 确认 confirms the deletion dialog.
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		StoreCatTest.reopen("微商城", "商城订单管理");
		assertTrue(App.has("李四") && !App.has("张三"));
	}

	@Test
	public void orderDetailsShowTheLinesAndKeepPaymentAndShipping() {
		String user = StoreCatTest.signIn();
		String[] p = shop();
		StoreActions.storeOrder(user, "张三", "13800000001", "北京市", new String[] { p[0], p[1], "0", "3" });
		StoreCatTest.open("微商城", "商城订单管理");
		App.click("张三");
		assertEquals("北京市", text("tv_order_detail_addr"));
		// The line shows the category's spec label with the chosen value, and the spec's price of
		// 60 rather than the product's 50.
		assertEquals("重量 大", text("tv_order_detail_format"));
		assertEquals("数量：3", text("tv_order_detail_num"));
		assertEquals("单价：60", text("tv_order_detail_price"));
		// No app activity resolves the dial intent, so App records it in outside instead of
		// opening a screen. The newest intent is last in that list.
		App.click("tv_order_detail_tel");
		Intent dial = App.outside.get(App.outside.size() - 1);
		assertEquals("tel:13800000001", dial.getDataString());
		((Spinner) App.view("sp_order_detail_pay")).setSelection(1);
		((Spinner) App.view("sp_order_detail_send")).setSelection(1);
		// With 已发货 chosen, the logistics company and number become required, and the company is
		// checked first.
		App.click("bt_save_bar_item_save");
		assertEquals("快递公司不能为空!", App.toast());
		App.type("et_order_detail_logistics", "顺丰");
		App.click("bt_save_bar_item_save");
		assertEquals("快递单号不能为空!", App.toast());
		App.type("et_order_detail_logisticsid", "SF100");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		StoreCatTest.reopen("微商城", "商城订单管理");
		App.click("张三");
		assertEquals("已付款", String.valueOf(((Spinner) App.view("sp_order_detail_pay")).getSelectedItem()));
		assertEquals("已发货", String.valueOf(((Spinner) App.view("sp_order_detail_send")).getSelectedItem()));
		assertEquals("SF100", text("et_order_detail_logisticsid"));
	}
}
