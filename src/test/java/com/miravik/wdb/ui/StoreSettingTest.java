/*
 * Checks the shop's slide list, background list and settings screen through the UI. Entries are
 * added, edited and deleted, then the screen is reopened to see what the app loads back. Slides
 * and backgrounds share one detail form, but the background form has no link field and each list
 * shows only its own entries.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.Spinner;

import host.App;

/** The shop's slides and backgrounds, and its settings. */
@RunWith(RobolectricTestRunner.class)
public class StoreSettingTest {

	/** On a slide or background list: adds a picture with its description (and link, for slides). */
	static void slide(String info, String link) {
		App.click("bt_title_bar_add_add");
		App.type("et_flash_detail_des", info);
		// A null link skips the link field, which the background form does not show; an empty
		// string is still typed into it.
		if (link != null) {
			App.type("et_flash_detail_link", link);
		}
		App.click("bt_save_bar_item_save");
	}

	@Test
	public void slidesWithPicturesAndBackgroundsAreKeptApart() throws IOException {
		StoreCatTest.signIn();
		StoreCatTest.open("微商城", "商城放灯片");
		App.gallery = StoreProductTest.picture();
		App.click("bt_title_bar_add_add");
		App.click("iv_flash_detail_pic");
		App.click("相册");
		App.button("确定");
		App.type("et_flash_detail_des", "新品上市");
		App.type("et_flash_detail_link", "http://shop.example/new");
		App.click("bt_save_bar_item_save");
		// The background list opens with its own title and none of the slides.
		StoreCatTest.reopen("微商城", "商城背景图");
		assertEquals("商城背景图", StoreOrderTest.text("tv_title_bar_add_title"));
		assertFalse(App.has("新品上市"));
		App.click("bt_title_bar_add_add");
		// The background form offers no link field.
		assertFalse(App.has("et_flash_detail_link"));
		App.type("et_flash_detail_des", "夏日背景");
		App.click("bt_save_bar_item_save");
		StoreCatTest.reopen("微商城", "商城放灯片");
		assertTrue(App.has("新品上市") && App.has("http://shop.example/new") && !App.has("夏日背景"));
		// The uploaded picture is stored as an https address in the list's first item.
		assertTrue(((StoreFlashListActivity) App.top()).items.get(0).get("img").startsWith("https://"));
	}

	@Test
	public void editedSlideKeepsItsTextOnReload() {
		StoreCatTest.signIn();
		StoreCatTest.open("微商城", "商城放灯片");
		slide("满减活动", "http://shop.example/a");
		App.click("满减活动");
		App.type("et_flash_detail_des", "满百减十");
		App.click("bt_save_bar_item_save");
		StoreCatTest.reopen("微商城", "商城放灯片");
		assertTrue(App.has("满百减十") && !App.has("满减活动"));
	}

	@Test
	public void deletedSlideIsGoneOnReload() {
		StoreCatTest.signIn();
		StoreCatTest.open("微商城", "商城放灯片");
		slide("旧图", "");
		slide("新图", "");
		App.longClick("旧图");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		StoreCatTest.reopen("微商城", "商城放灯片");
		assertTrue(App.has("新图") && !App.has("旧图"));
	}

	@Test
	public void settingsComeBackOnReload() {
		StoreCatTest.signIn();
		StoreCatTest.open("微商城", "商城配置");
		// The spinner starts at 不支持; index 1 switches it to 支持.
		assertEquals("不支持", String.valueOf(((Spinner) App.view("sp_store_setting_hdfk")).getSelectedItem()));
		((Spinner) App.view("sp_store_setting_hdfk")).setSelection(1);
		App.type("et_store_setting_mysz", "99");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		// Opening the screen again loads the settings back, and the untouched fields show 0 and
		// 默认模板.
		StoreCatTest.open("微商城", "商城配置");
		assertEquals("支持", String.valueOf(((Spinner) App.view("sp_store_setting_hdfk")).getSelectedItem()));
		assertEquals("99", StoreOrderTest.text("et_store_setting_mysz"));
		assertEquals("0", StoreOrderTest.text("et_store_setting_jfdh"));
		assertEquals("默认模板", StoreOrderTest.text("et_store_setting_symb"));
	}
}
