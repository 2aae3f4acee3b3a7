/*
 * Covers dish categories and dishes: the count per category, validation, stock refresh, deletion
 * and moving dishes between categories. Most tests seed data through RepastHelp and RepastActions
 * on the server side, open the category list with RepastHelp.open("cdsz"), and read row values
 * through inRow. Names carry a letter-digit suffix per test, so tests do not see each other's
 * entries. The class runs with a 4000dp-tall screen qualifier, which gives the lists room for many
 * rows at once.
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

/** Dish categories, dishes, their stock and moving them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class DishTest {

	/** The text of the view with this id in the list row that shows the text. */
	static String inRow(String text, String id) {
		// Starts from the view that shows the text. That text must sit inside a ListView;
		// otherwise the climb reaches a parent that is not a View and the cast fails.
		android.view.View row = App.view(text);
		// Climbs until the view is a direct child of the ListView, that is, the whole row.
		while (!(row.getParent() instanceof android.widget.ListView)) {
			row = (android.view.View) row.getParent();
		}
		// App.view(id) serves only to get the numeric id, and the lookup then stays inside this
		// row, so other rows with the same id are not read.
		return ((TextView) row.findViewById(App.view(id).getId())).getText().toString();
	}

	@Test
	public void categoriesShowTheirDishCount() {
		// Takes the category name, then name and price pairs. Two dishes give a count of 2.
		RepastHelp.category("热菜A1", "鱼香肉丝A1", "22", "宫保鸡丁A1", "26");
		RepastHelp.open("cdsz");
		assertEquals("2", inRow("热菜A1", "tv_dish_catergory_item_num"));
	}

	@Test
	public void categoryIsAddedThenEdited() {
		RepastHelp.open("cdsz");
		App.click("bt_title_bar_add_add");
		App.type("et_dish_detail_name", "凉菜B1");
		App.type("et_dish_category_detail_xh", "5");
		App.click("bt_save_bar_item_save");
		// A new category with no dishes shows 0.
		assertEquals("0", inRow("凉菜B1", "tv_dish_catergory_item_num"));
		App.longClick("凉菜B1");
		App.click("修改");
		assertEquals("5", ((TextView) App.view("et_dish_category_detail_xh")).getText().toString());
		App.type("et_dish_detail_name", "冷盘B1");
		App.click("bt_save_bar_item_save");
		// Reopens the list, so the renamed category is read back from the server.
		RepastHelp.open("cdsz");
		assertTrue(App.has("冷盘B1"));
		assertFalse(App.has("凉菜B1"));
	}

	@Test
	public void categoryNameIsRequired() {
		RepastHelp.open("cdsz");
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空!", App.toast());
	}

	@Test
	public void emptyCategoryIsDeletedButOneWithDishesIsKept() {
		RepastHelp.category("空类C1");
		RepastHelp.category("满类C1", "拍黄瓜C1", "8");
		RepastHelp.open("cdsz");
		App.longClick("满类C1");
		App.click("删除");
		// A category that still has dishes is refused with a dialog naming the count, and 确定 only
		// dismisses it.
		assertTrue(App.has("本分类下面还有1个菜品，不能删除！"));
		App.button("确定");
		App.longClick("空类C1");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		RepastHelp.open("cdsz");
		assertFalse(App.has("空类C1"));
		assertTrue(App.has("满类C1"));
	}

	@Test
	public void stockIsRefreshedForSoldOutDishesOrForAllWhenForced() {
		// Turns on the kconoff setting. Then one dish starts sold out (instock 0, refresh 5) and
		// one in stock (instock 3, refresh 7).
		RepastHelp.setting("kconoff", "1");
		String sid = RepastHelp.category("凉菜D1");
		shopadmin.RepastActions.add("demo", "dish", "sid", sid, "name", "皮蛋D1", "price", "9", "unit", "份", "instock", "0", "refreshstock", "5");
		shopadmin.RepastActions.add("demo", "dish", "sid", sid, "name", "木耳D1", "price", "9", "unit", "份", "instock", "3", "refreshstock", "7");
		RepastHelp.open("cdsz");
		App.longClick("凉菜D1");
		App.click("刷新库存");
		App.button("确认");
		assertEquals("刷新成功！", App.toast());
		App.click("凉菜D1");
		// A plain refresh restocks only the sold-out dish, so 0 becomes 5 while 3 stays 3.
		assertEquals("数量:5", inRow("皮蛋D1", "tv_dish_list_item_num"));
		assertEquals("数量:3", inRow("木耳D1", "tv_dish_list_item_num"));
		App.back();
		App.longClick("凉菜D1");
		App.click("强制刷新库存");
		App.button("确认");
		App.click("凉菜D1");
		// A forced refresh resets every dish, so the dish with 3 becomes 7.
		assertEquals("数量:7", inRow("木耳D1", "tv_dish_list_item_num"));
	}

	@Test
	public void dishesOfACategoryAreListed() {
		RepastHelp.category("汤类E1", "紫菜汤E1", "6");
		RepastHelp.category("空类E1");
		RepastHelp.open("cdsz");
		App.click("汤类E1");
		assertEquals("6", inRow("紫菜汤E1", "tv_dish_list_item_price"));
		assertEquals("份", inRow("紫菜汤E1", "tv_dish_list_item_unit"));
		App.back();
		App.click("空类E1");
		// An empty category gives this toast.
		assertEquals("本分类下没有菜品!！", App.toast());
	}

	@Test
	public void dishIsAddedThenEdited() {
		RepastHelp.category("主食F1");
		RepastHelp.open("cdsz");
		App.click("主食F1");
		App.click("bt_title_bar_add_add");
		App.type("et_dish_detail_name", "炒饭F1");
		App.type("et_dish_detail_unit", "碗");
		App.type("et_dish_detail_price", "15");
		App.click("bt_save_bar_item_save");
		assertEquals("15", inRow("炒饭F1", "tv_dish_list_item_price"));
		App.click("炒饭F1");
		App.type("et_dish_detail_price", "18");
		// Toggles the recommend checkbox, which must read as checked when the dish is opened
		// again.
		App.click("cb_dish_detail_rec");
		App.click("bt_save_bar_item_save");
		App.back();
		// Back on the category list, the one new dish counts as 1.
		assertEquals("1", inRow("主食F1", "tv_dish_catergory_item_num"));
		App.click("主食F1");
		assertEquals("18", inRow("炒饭F1", "tv_dish_list_item_price"));
		App.click("炒饭F1");
		assertTrue(((android.widget.CheckBox) App.view("cb_dish_detail_rec")).isChecked());
	}

	@Test
	public void dishNeedsNameAndUnit() {
		RepastHelp.category("主食G1");
		RepastHelp.open("cdsz");
		App.click("主食G1");
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空!", App.toast());
		App.type("et_dish_detail_name", "面条G1");
		App.click("bt_save_bar_item_save");
		// The name is checked before the unit, so each missing field produces its own toast in
		// turn.
		assertEquals("单位不能为空!", App.toast());
	}

	@Test
	public void dishIsDeleted() {
		RepastHelp.category("小吃H1", "春卷H1", "9", "煎饺H1", "12");
		RepastHelp.open("cdsz");
		App.click("小吃H1");
		App.longClick("春卷H1");
		App.click("删除");
		App.button("确认");
		assertFalse(App.has("春卷H1"));
		App.back();
		// Deleting one of two dishes drops the count from 2 to 1.
		assertEquals("1", inRow("小吃H1", "tv_dish_catergory_item_num"));
		App.click("小吃H1");
		assertFalse(App.has("春卷H1"));
		assertTrue(App.has("煎饺H1"));
	}

	@Test
	public void dishIsMovedToAnotherCategory() {
		RepastHelp.category("甜品J1", "双皮奶J1", "10");
		RepastHelp.category("饮料J1");
		RepastHelp.open("cdsz");
		App.click("甜品J1");
		App.longClick("双皮奶J1");
		App.click("移动");
		App.click("饮料J1");
		App.button("确认");
		assertFalse(App.has("双皮奶J1"));
		App.back();
		// The move shifts the counts from 1 and 0 to 0 and 1.
		assertEquals("0", inRow("甜品J1", "tv_dish_catergory_item_num"));
		assertEquals("1", inRow("饮料J1", "tv_dish_catergory_item_num"));
		App.click("饮料J1");
		assertTrue(App.has("双皮奶J1"));
	}

	@Test
	public void dishStaysWhenItsCategoryIsTheOnlyOne() {
		// A fresh account whose only category is 汤, so a move has no other category to go to.
		String name = App.newAccount("dish");
		// add returns the new row, and its id links the dish to the category through sid.
		String sid = RepastActions.add(name, "dish_sort", "name", "汤", "des", "", "sorts", "1000").get("id");
		RepastActions.add(name, "dish", "sid", sid, "name", "罗宋汤", "price", "8", "unit", "份", "instock", "99",
				"refreshstock", "99", "isopen", "1", "ishot", "0", "istakeout", "1", "isdiscount", "0");
		App.login(name, "secret88");
		App.click("home_tab_personal");
		App.click("微餐饮");
		App.click("rl_personal_cdsz");
		App.click("汤");
		App.longClick("罗宋汤");
		App.click("移动");
		App.button("确认");
		// Confirming the move with no target leaves the dish in its list.
		assertTrue(App.has("罗宋汤"));
	}
}
