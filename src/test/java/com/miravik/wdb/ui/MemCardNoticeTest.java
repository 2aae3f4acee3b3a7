/*
 * Drives a card's notice, privilege and slide screens from the card hub through the UI. Each saved
 * change is checked only after reload reopens the list, so the assertions test what the server
 * stored rather than what the screen still holds. Every test starts from MemCardTest.hub with its
 * own new account and card.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.App;

/** A card's notices, privileges and slides, from its hub. */
@RunWith(RobolectricTestRunner.class)
public class MemCardNoticeTest {

	/** Leaves the shown list for the hub and opens it again (a fresh load from the server). */
	static void reload(String button) {
		// Going back to the hub first is needed: clicking the same button then builds the list
		// afresh instead of showing rows kept in memory.
		App.back();
		App.click(button);
	}

	@Test
	public void noticeIsAddedEditedAndDeleted() {
		MemCardTest.hub("通知卡");
		App.click("bt_card_manage_notice");
		App.click("新增");
		App.type("et_card_notice_title", "店庆");
		App.type("et_card_notice_date", "2030-05-01");
		App.type("et_card_notice_content", "全场八折");
		App.click("bt_save_bar_item_save");
		reload("bt_card_manage_notice");
		assertTrue(App.has("截止日期：2030-05-01"));
		// Opening a notice by its title row loads its stored fields into the edit form, which is
		// where the content is read back.
		App.click("标题：店庆");
		assertEquals("全场八折", App.text("et_card_notice_content"));
		App.type("et_card_notice_title", "周年庆");
		App.click("bt_save_bar_item_save");
		reload("bt_card_manage_notice");
		assertTrue(App.has("标题：周年庆"));
		// Deletion goes through the row's long-press menu and then the confirm dialog.
		App.longClick("标题：周年庆");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		reload("bt_card_manage_notice");
		assertFalse(App.has("标题：周年庆"));
	}

	@Test
	public void noticeNeedsATitleADateAndContent() {
		MemCardTest.hub("通知卡二");
		App.click("bt_card_manage_notice");
		App.click("新增");
		// Each save shows only the first failing check, so the checks are met one at a time, in
		// order: title, then date, then content.
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空!", App.toast());
		App.type("et_card_notice_title", "店休");
		// Clearing the date makes the date check fire no matter what the form put in that field.
		App.type("et_card_notice_date", "");
		App.click("bt_save_bar_item_save");
		assertEquals("截止日期不能为空!", App.toast());
		App.type("et_card_notice_date", "2030-05-01");
		App.click("bt_save_bar_item_save");
		assertEquals("内容不能为空!", App.toast());
	}

	@Test
	public void privilegesAreAddedWithOrWithoutDatesAndDeleted() {
		MemCardTest.hub("特权卡");
		App.click("bt_card_manage_privilege");
		App.click("新增");
		App.click("bt_save_bar_item_save");
		assertEquals("特权名称不能为空!", App.toast());
		App.type("et_card_privilege_name", "免费停车");
		// This privilege is saved without touching the validity choice and is later listed as 无期限,
		// having no dates.
		App.click("bt_save_bar_item_save");
		App.click("新增");
		App.type("et_card_privilege_name", "生日礼");
		// Choosing the dated option makes the start date required, as the next toast shows.
		App.click("rb_card_privilege_yqx");
		App.click("bt_save_bar_item_save");
		assertEquals("有效期起不能为空!", App.toast());
		App.type("et_card_privilege_date_start", "2030-01-01");
		App.type("et_card_privilege_date_end", "2030-12-31");
		App.click("bt_save_bar_item_save");
		reload("bt_card_manage_privilege");
		assertTrue(App.has("标题：免费停车"));
		assertTrue(App.has("有效期：无期限"));
		assertTrue(App.has("有效期：2030-01-01 -- 2030-12-31"));
		App.longClick("标题：免费停车");
		App.click("删除");
		App.button("确认");
		reload("bt_card_manage_privilege");
		assertFalse(App.has("标题：免费停车"));
		assertTrue(App.has("标题：生日礼"));
	}

	@Test
	public void slidesAreAddedEditedAndDeleted() {
		MemCardTest.hub("幻灯卡");
		App.click("bt_card_manage_flash");
		App.click("bt_title_bar_add_add");
		App.type("et_flash_detail_des", "新品上市");
		App.type("et_flash_detail_link", "https://example.org/new");
		App.click("bt_save_bar_item_save");
		reload("bt_card_manage_flash");
		assertTrue(App.has("https://example.org/new"));
		App.click("新品上市");
		App.type("et_flash_detail_des", "夏季新品");
		App.click("bt_save_bar_item_save");
		reload("bt_card_manage_flash");
		App.longClick("夏季新品");
		App.click("删除");
		App.button("确认");
		reload("bt_card_manage_flash");
		assertFalse(App.has("夏季新品"));
	}
}
