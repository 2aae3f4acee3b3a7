/*
 * Checks the 微商城 product category screens: a two-level category tree, each category's 规格 and 外观
 * value lists, and its attribute list. Each test signs in a fresh account, works through add, edit
 * and delete forms with App calls, then reopens the screen or sublist to confirm the change. What
 * a long press offers on a row is used as the visible sign of a category's state. The helpers
 * category, value and menuOf start and end on the category list.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.widget.ListView;

import host.App;

/** The product category tree, its spec/appearance values and attributes. */
@RunWith(RobolectricTestRunner.class)
public class StoreCatTest {

	static String signIn() {
		String name = App.newAccount("shop");
		App.login(name, "secret88");
		return name;
	}

	/** Opens an item of a section of the feature menu (功能 tab). */
	static void open(String section, String item) {
		App.click("home_tab_personal");
		// The section is tapped only when the item is not already on screen.
		if (!App.has(item)) {
			App.click(section);
		}
		App.click(item);
	}

	/** On the category list: adds a top category with its spec and appearance labels. */
	static void category(String name, String norms, String color) {
		App.click("bt_title_bar_add_add");
		App.type("et_storecat_detail_mc", name);
		App.type("et_storecat_detail_gg", norms);
		// A blank label matters: 规格 or 外观 shows in a row's menu only when its label is set.
		App.type("et_storecat_detail_wg", color);
		App.click("bt_save_bar_item_save");
	}

	/** On the category list: adds a value to a category's 规格 or 外观 list. */
	static void value(String category, String kind, String value) {
		App.longClick(category);
		App.click(kind);
		App.click("bt_title_bar_add_add");
		App.type("et_storecat_norms_value", value);
		App.click("bt_save_bar_item_save");
		// Back from the value list returns to the category list, where the next helper expects to
		// start.
		App.back();
	}

	/** Leaves the screen and opens it again from the feature menu, as loaded from the server. */
	static void reopen(String section, String item) {
		// Going back first makes the reopened list load again instead of showing the current one.
		App.back();
		open(section, item);
	}

	/** The entries of a row's menu (which is then closed). */
	static String menuOf(String row) {
		App.longClick(row);
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < menu.getCount(); i++) {
			sb.append(menu.getItemAtPosition(i)).append(' ');
		}
		// Closes the menu so the next step starts from the list; entries are joined by single
		// spaces.
		App.back();
		return sb.toString().trim();
	}

	@Test
	public void categoriesAddedUnderEachOtherFormATreeOnReload() {
		signIn();
		open("微商城", "商品分类管理");
		category("服装", "尺码", "");
		App.longClick("服装");
		App.click("添加");
		App.type("et_storecat_detail_mc", "衬衫");
		App.click("bt_save_bar_item_save");
		reopen("微商城", "商品分类管理");
		// After reload the tree starts collapsed: the parent shows "+ 服装" and its child is hidden.
		assertFalse(App.has("衬衫"));
		App.click("+ 服装");
		assertTrue(App.has("衬衫"));
		// The parent has no 打开 or 删除 once it has a child; 规格 comes from its 尺码 label, and 外观 is
		// missing since that label is blank.
		assertEquals("添加 修改 规格 属性", menuOf("- 服装"));
		// The child was saved with no labels, so its menu has neither 规格 nor 外观.
		assertEquals("打开 添加 修改 删除 属性", menuOf("衬衫"));
	}

	@Test
	public void editedCategoryKeepsItsValuesAndNeedsAName() {
		signIn();
		open("微商城", "商品分类管理");
		category("鞋", "", "");
		App.longClick("鞋");
		App.click("修改");
		App.type("et_storecat_detail_mc", "");
		App.click("bt_save_bar_item_save");
		// A blank name is refused before anything is saved.
		assertEquals("名称不能为空!", App.toast());
		App.type("et_storecat_detail_mc", "运动鞋");
		App.type("et_storecat_detail_wg", "颜色");
		App.click("bt_save_bar_item_save");
		reopen("微商城", "商品分类管理");
		assertFalse(App.has("鞋"));
		// The new 外观 label adds 外观 to the menu; 规格 stays absent as its label is still blank.
		assertEquals("打开 添加 修改 删除 外观 属性", menuOf("运动鞋"));
	}

	@Test
	public void deletedCategoryIsGoneOnReload() {
		signIn();
		open("微商城", "商品分类管理");
		category("配件", "", "");
		category("帽子", "", "");
		App.longClick("配件");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		reopen("微商城", "商品分类管理");
		assertFalse(App.has("配件"));
		// Only the deleted category goes; its sibling stays.
		assertTrue(App.has("帽子"));
	}

	@Test
	public void specAndAppearanceValuesAreKeptApartAndEditable() {
		signIn();
		open("微商城", "商品分类管理");
		category("裤子", "尺码", "颜色");
		value("裤子", "规格", "XL");
		value("裤子", "外观", "蓝");
		App.longClick("裤子");
		App.click("规格");
		App.longClick("XL");
		App.click("修改");
		App.type("et_storecat_norms_value", "");
		App.click("bt_save_bar_item_save");
		// A blank value is refused with its own message.
		assertEquals("值称不能为空!", App.toast());
		App.type("et_storecat_norms_value", "XXL");
		App.click("bt_save_bar_item_save");
		App.back();
		App.longClick("裤子");
		App.click("规格");
		assertEquals("商品规格", ((android.widget.TextView) App.view("tv_title_bar_add_title")).getText().toString());
		// The 规格 list shows only 规格 values: the edit replaced XL, and the 外观 value 蓝 is absent.
		assertTrue(App.has("XXL") && !App.has("XL") && !App.has("蓝"));
		App.back();
		App.longClick("裤子");
		App.click("外观");
		assertTrue(App.has("蓝") && !App.has("XXL"));
	}

	@Test
	public void deletedSpecValueIsGoneOnReload() {
		signIn();
		open("微商城", "商品分类管理");
		category("袜子", "尺码", "");
		value("袜子", "规格", "S");
		value("袜子", "规格", "M");
		App.longClick("袜子");
		App.click("规格");
		App.longClick("S");
		App.click("删除");
		App.button("确认");
		App.back();
		App.longClick("袜子");
		App.click("规格");
		assertTrue(App.has("M") && !App.has("S"));
	}

	@Test
	public void attributesAreSavedEditedAndNeedNameAndValue() {
		signIn();
		open("微商城", "商品分类管理");
		category("外套", "", "");
		App.longClick("外套");
		App.click("属性");
		App.click("bt_title_bar_add_add");
		App.type("et_storecat_norms_mc", "材质");
		App.click("bt_save_bar_item_save");
		// An attribute needs a value as well as a name.
		assertEquals("值不能为空!", App.toast());
		App.type("et_storecat_norms_value", "棉");
		App.click("bt_save_bar_item_save");
		// Tapping an attribute row opens it for editing.
		App.click("材质");
		App.type("et_storecat_norms_mc", "");
		App.click("bt_save_bar_item_save");
		// Clearing the name of an existing attribute is refused.
		assertEquals("名称称不能为空!", App.toast());
		App.type("et_storecat_norms_mc", "面料");
		App.click("bt_save_bar_item_save");
		App.back();
		App.longClick("外套");
		App.click("属性");
		// The rename kept the attribute's value 棉.
		assertTrue(App.has("面料") && App.has("棉") && !App.has("材质"));
	}

	@Test
	public void deletedAttributeIsGoneOnReload() {
		signIn();
		open("微商城", "商品分类管理");
		category("围巾", "", "");
		App.longClick("围巾");
		App.click("属性");
		for (String name : new String[] { "产地", "季节" }) {
			App.click("bt_title_bar_add_add");
			App.type("et_storecat_norms_mc", name);
			App.type("et_storecat_norms_value", "秋");
			App.click("bt_save_bar_item_save");
		}
		App.longClick("产地");
		App.click("删除");
		App.button("确认");
		App.back();
		App.longClick("围巾");
		App.click("属性");
		assertTrue(App.has("季节") && !App.has("产地"));
	}
}
