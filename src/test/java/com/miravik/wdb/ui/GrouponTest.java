/*
 * Tests group-buy deals and their orders. Accounts and navigation come from StoreCatTest, text
 * reading and search from StoreOrderTest, and orders are created on the server side through
 * StoreActions. deal adds a deal through the UI and shop builds a fresh account with one deal, so
 * most tests first leave the app in a known state. Changes are checked after StoreCatTest.reopen,
 * so they are read back from storage.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.Spinner;

import com.miravik.wdb.net.SharedPrefs;

import host.App;
import shopadmin.StoreActions;

/** Group-buy deals and their orders. */
@RunWith(RobolectricTestRunner.class)
public class GrouponTest {

	/** On the deal list: adds a deal; returns its id. */
	static String deal(String name, String price, String end) {
		// Must be called on the deal list screen. The original price is always 200, and only the
		// name, price and deadline vary.
		App.click("bt_title_bar_add_add");
		App.type("et_product_detail_name", name);
		App.type("et_product_detail_yj", "200");
		App.type("et_product_detail_jg", price);
		App.type("et_product_detail_jzrq", end);
		App.click("bt_save_bar_item_save");
		// After the save the deal list must be on top, or this cast fails.
		GrouponProductListActivity list = (GrouponProductListActivity) App.top();
		// Takes the last entry of products, which relies on the new deal being listed last.
		return (String) ((Map) list.products.get(list.products.size() - 1)).get("id");
	}

	/** Signs in as a new account with one deal (120 a share); returns {account, deal id}. */
	static String[] shop() {
		String user = StoreCatTest.signIn();
		StoreCatTest.open("微团购", "团购管理");
		String id = deal("双人套餐", "120", "2030-01-31");
		// Leaves the deal list, so the caller can open the order menu next.
		App.back();
		return new String[] { user, id };
	}

	@Test
	public void dealAddedAndEditedIsListedWithItsDeadline() {
		StoreCatTest.signIn();
		StoreCatTest.open("微团购", "团购管理");
		deal("火锅套餐", "158", "2030-06-30");
		App.click("火锅套餐");
		App.type("et_product_detail_jg", "128");
		App.click("bt_save_bar_item_save");
		StoreCatTest.reopen("微团购", "团购管理");
		// The memo view shows the deal's price, here the edited 128.
		assertEquals("128", StoreOrderTest.text("tv_product_list_item_memo"));
		assertEquals("截止时间:", StoreOrderTest.text("tv_product_list_item_date_title"));
		assertEquals("2030-06-30", StoreOrderTest.text("tv_product_list_item_date"));
		App.click("火锅套餐");
		assertEquals("2030-06-30", StoreOrderTest.text("et_product_detail_jzrq"));
	}

	@Test
	public void dealNeedsNameOldPriceDeadlineAndPrice() {
		StoreCatTest.signIn();
		StoreCatTest.open("微团购", "团购管理");
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空!", App.toast());
		App.type("et_product_detail_name", "烤鱼");
		App.click("bt_save_bar_item_save");
		// The checks run in this order: name, original price, deadline, then price. Each save
		// fills one more field.
		assertEquals("原价不能为空!", App.toast());
		App.type("et_product_detail_yj", "99");
		App.click("bt_save_bar_item_save");
		assertEquals("截止日期不能为空!", App.toast());
		App.type("et_product_detail_jzrq", "2030-01-01");
		App.click("bt_save_bar_item_save");
		assertEquals("价格不能为空!", App.toast());
		// The failed save keeps the detail screen open.
		assertEquals(GrouponProductDetailActivity.class, App.top().getClass());
	}

	@Test
	public void deletedDealIsGoneOnReload() {
		StoreCatTest.signIn();
		StoreCatTest.open("微团购", "团购管理");
		deal("烤鱼", "66", "2030-01-01");
		deal("烤肉", "88", "2030-01-01");
		App.longClick("烤鱼");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		StoreCatTest.reopen("微团购", "团购管理");
		assertTrue(App.has("烤肉") && !App.has("烤鱼"));
	}

	@Test
	public void ordersAreListedNewestFirstAndSearched() {
		String[] s = shop();
		StoreActions.grouponOrder(s[0], "张三", "13800000001", "北京", s[1], 2);
		String last = StoreActions.grouponOrder(s[0], "李四", "13900000002", "上海", s[1], 1);
		StoreCatTest.open("微团购", "团购订单管理");
		assertEquals("李四", StoreOrderTest.text("tv_order_name"));
		// The newest order, 李四, is first. Its money is 1 × 120 shown to two decimals, and 张三's 2
		// shares show as 240.00.
		assertEquals("120.00", StoreOrderTest.text("tv_order_money"));
		assertTrue(App.has("张三") && App.has("240.00"));
		// Opening the order list stores the newest order's id under GrouponlastOrderId.
		assertEquals(last, SharedPrefs.getPref("GrouponlastOrderId"));
		// Searches by a name fragment and leaves the other two criteria empty.
		StoreOrderTest.search("张", "", "");
		assertTrue(App.has("张三") && !App.has("李四"));
	}

	@Test
	public void handledOrderStaysHandledOnReload() {
		String[] s = shop();
		StoreActions.grouponOrder(s[0], "张三", "13800000001", "北京", s[1], 1);
		StoreCatTest.open("微团购", "团购订单管理");
		App.longClick("张三");
		App.click("处理");
		assertEquals("保存成功！", App.toast());
		StoreCatTest.reopen("微团购", "团购订单管理");
		App.longClick("张三");
		// A handled order no longer offers 处理 in its menu.
		assertFalse(App.has("处理"));
	}

	@Test
	public void deletedOrderIsGoneOnReload() {
		String[] s = shop();
		StoreActions.grouponOrder(s[0], "张三", "13800000001", "北京", s[1], 1);
		StoreActions.grouponOrder(s[0], "李四", "13800000002", "上海", s[1], 1);
		StoreCatTest.open("微团购", "团购订单管理");
		App.longClick("李四");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		StoreCatTest.reopen("微团购", "团购订单管理");
		assertTrue(App.has("张三") && !App.has("李四"));
	}

	@Test
	public void orderDetailsShowTheDealAndKeepPaymentAndShipping() {
		String[] s = shop();
		StoreActions.grouponOrder(s[0], "张三", "13800000001", "北京", s[1], 3);
		StoreCatTest.open("微团购", "团购订单管理");
		App.click("张三");
		// The detail shows the deal, the quantity 3 and the unit price 120.
		assertTrue(App.has("双人套餐") && App.has("数量：3") && App.has("单价：120"));
		((Spinner) App.view("sp_order_detail_pay")).setSelection(1);
		((Spinner) App.view("sp_order_detail_send")).setSelection(1);
		App.click("bt_save_bar_item_save");
		// Once the second payment and shipping choices are set, the save requires a courier
		// company.
		assertEquals("快递公司不能为空!", App.toast());
		App.type("et_order_detail_logistics", "圆通");
		App.type("et_order_detail_logisticsid", "YT7");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		StoreCatTest.reopen("微团购", "团购订单管理");
		App.click("张三");
		assertEquals("已付款", String.valueOf(((Spinner) App.view("sp_order_detail_pay")).getSelectedItem()));
		assertEquals("已发货", String.valueOf(((Spinner) App.view("sp_order_detail_send")).getSelectedItem()));
		// After a reload the payment state, shipping state and tracking number are all still
		// shown.
		assertEquals("YT7", StoreOrderTest.text("et_order_detail_logisticsid"));
	}
}
