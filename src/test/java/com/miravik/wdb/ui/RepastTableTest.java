/*
 * Tests the dining-table list (opened with "ctsz") and the table booking list (opened with
 * "ctydqk"). Some tables are seeded straight into the demo shop's repast_table data; others are
 * added, edited, deleted and switched between free and in use through the list and its long-press
 * menu. Bookings are created with RepastHelp.order against a seeded dish and table, then listed,
 * opened and filtered by keyword and dates. Rows are found by their visible text, and each test's
 * names carry their own suffix, so a lookup finds only that test's row.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.widget.TextView;

import host.App;
import shopadmin.RepastActions;

/** Dining tables, their state, and the table bookings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class RepastTableTest {

	/**
	 * Obtains the test server first, then writes a 6-seat table that is not a private room (isbox
	 * "0") with the given status. Status "0" appears as free and "1" as in use, which
	 * tableIsSetInUseThenAllTablesFree relies on.
	 */
	static void table(String name, String status) {
		App.server();
		RepastActions.add("demo", "repast_table", "name", name, "num", "6", "isbox", "0", "status", status);
	}

	@Test
	public void tablesAreListedWithTheirSeats() {
		table("一号桌S1", "0");
		RepastHelp.open("ctsz");
		// The seat column shows the "num" value seeded by table.
		assertEquals("6", DishTest.inRow("一号桌S1", "tv_dishtable_num"));
	}

	@Test
	public void tableIsAddedThenEdited() {
		RepastHelp.open("ctsz");
		App.click("bt_title_bar_add_add");
		App.type("et_repast_table_mc", "牡丹厅T1");
		App.type("et_repast_table_rnrs", "12");
		App.select("sp_repast_table_lb", "包厢");
		App.click("rb_repast_table_ydzt_yyd");
		App.click("bt_save_bar_item_save");
		assertEquals("12", DishTest.inRow("牡丹厅T1", "tv_dishtable_num"));
		// Clicking the row opens the same detail form for editing, filled in with the saved
		// category and booking state.
		App.click("牡丹厅T1");
		assertEquals("包厢", String.valueOf(((android.widget.Spinner) App.view("sp_repast_table_lb")).getSelectedItem()));
		assertTrue(((android.widget.RadioButton) App.view("rb_repast_table_ydzt_yyd")).isChecked());
		App.type("et_repast_table_rnrs", "10");
		App.click("bt_save_bar_item_save");
		RepastHelp.open("ctsz");
		assertEquals("10", DishTest.inRow("牡丹厅T1", "tv_dishtable_num"));
	}

	@Test
	public void tableNeedsNameAndSeats() {
		RepastHelp.open("ctsz");
		App.click("bt_title_bar_add_add");
		// An empty form is checked for the name first and for the seat count only after a name is
		// typed.
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空!", App.toast());
		App.type("et_repast_table_mc", "桂花厅U1");
		App.click("bt_save_bar_item_save");
		assertEquals("容纳人数不能为空!", App.toast());
	}

	@Test
	public void tableIsDeleted() {
		table("二号桌V1", "0");
		RepastHelp.open("ctsz");
		App.longClick("二号桌V1");
		App.click("删除");
		App.button("确认");
		// Checked both right after the delete and after reopening the list, so the row is gone
		// from the shown list and from the reloaded data.
		assertFalse(App.has("二号桌V1"));
		RepastHelp.open("ctsz");
		assertFalse(App.has("二号桌V1"));
	}

	@Test
	public void tableIsSetInUseThenAllTablesFree() {
		table("三号桌W1", "0");
		table("四号桌W1", "1");
		RepastHelp.open("ctsz");
		App.longClick("三号桌W1");
		App.click("使用中");
		App.button("确认");
		assertEquals("保存成功!！", App.toast());
		RepastHelp.open("ctsz");
		App.longClick("三号桌W1");
		// The long-press menu offers the state the table is not in, so offering 空闲 (free) shows
		// that the table was set in use.
		assertTrue(App.has("空闲"));
		App.click("全部空闲");
		App.button("确认");
		RepastHelp.open("ctsz");
		// This table was seeded in use (status "1"); its menu now offering 使用中 shows that 全部空闲
		// freed it as well.
		App.longClick("四号桌W1");
		assertTrue(App.has("使用中"));
	}

	@Test
	public void bookingsAreListedAndOpenTheirOrder() {
		RepastHelp.category("热菜X1", "烤鱼X1", "68");
		table("五号桌X1", "0");
		RepastHelp.order(new String[] { "takeaway", "0", "tablename", "五号桌X1", "name", "赵X1", "sex", "1", "tel", "13900000101",
				"reservetime", "2030-05-01 18:30" }, "烤鱼X1", 1);
		RepastHelp.open("ctydqk");
		// A booking with sex "1" is listed with 先生 after the name; the row is keyed by its 桌号
		// line.
		assertEquals("姓名：赵X1 先生", DishTest.inRow("桌号：五号桌X1", "tv_order_addr"));
		assertEquals("预订用餐时间：2030-05-01 18:30", DishTest.inRow("桌号：五号桌X1", "tv_order_time"));
		App.click("桌号：五号桌X1");
		assertEquals("赵X1", ((TextView) App.view("tv_order_detail_lxr")).getText().toString());
		assertEquals("五号桌X1", ((TextView) App.view("tv_order_detail_table")).getText().toString());
		assertTrue(App.has("烤鱼X1"));
	}

	@Test
	public void bookingsAreFilteredByKeywordAndDates() {
		RepastHelp.category("热菜Y1", "烤肉Y1", "50");
		table("六号桌Y1", "0");
		RepastHelp.order(new String[] { "takeaway", "0", "tablename", "六号桌Y1", "name", "钱Y1", "tel", "13900000201",
				"reservetime", "2030-06-01 12:00" }, "烤肉Y1", 1);
		RepastHelp.order(new String[] { "takeaway", "0", "tablename", "六号桌Y1", "name", "孙Y1", "tel", "13900000202",
				"reservetime", "2030-06-03 12:00" }, "烤肉Y1", 1);
		RepastHelp.open("ctydqk");
		// The search button opens a search form whose own save button runs the query.
		App.click("bt_order_search_search");
		App.type("tv_order_search_keyword", "孙Y1");
		App.click("bt_save_bar_item_save");
		assertTrue(App.has("电话：13900000202"));
		assertFalse(App.has("电话：13900000201"));
		App.click("bt_order_search_search");
		App.type("tv_order_search_keyword", "六号桌Y1");
		// The keyword also matches the table name shared by both bookings, so here the date range
		// 2030-06-02 to 2030-06-30 does the filtering: it drops the June 1 booking and keeps the
		// June 3 one.
		App.type("et_order_search_start", "2030-06-02");
		App.type("et_order_search_end", "2030-06-30");
		App.click("bt_save_bar_item_save");
		assertTrue(App.has("电话：13900000202"));
		assertFalse(App.has("电话：13900000201"));
	}
}
