/*
 * Checks a member card's member list, a member's profile, the purchase and sign-in records, and
 * the shop's staff list. card builds a fresh card with an issued batch and points rules, and
 * members then join through CardActions. The screens are searched, opened and edited, and
 * MemCardNoticeTest.reload reopens each list to confirm the change was saved. Record rows are
 * found by their date, using the same text that today produces.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.App;
import shopadmin.CardActions;

/** A card's members with their purchases and sign-ins, and the shop's staff. */
@RunWith(RobolectricTestRunner.class)
public class MemCardMemberTest {

	/** A new account's card with a batch, points rules set on its 积分设置 screen, and members who joined; back at the hub. */
	static String card(String name, String everyday, String reward) {
		// hub returns the card id that CardActions.join needs.
		String id = MemCardTest.hub(name);
		MemCardTest.issue();
		App.click("bt_card_manage_gif");
		// everyday is the number of points per sign-in and reward the number of points per unit
		// spent. With reward 2, a purchase of 150 earns 300 points.
		App.type("et_card_exchange_everyday", everyday);
		App.type("et_card_exchange_reward", reward);
		App.click("bt_save_bar_item_save");
		return id;
	}

	/** Today as the record lists show it. */
	static String today() {
		// The date is formatted in the default time zone, and rows created today are found by this
		// text.
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	@Test
	public void membersAreListedSearchedAndDeleted() {
		String id = card("会员甲卡", "0", "1");
		// join takes the user, the card id, and then field names and values in alternating order.
		CardActions.join(MemCardTest.user, id, "wecha_id", "oM1", "truename", "张三", "tel", "13800000001");
		CardActions.join(MemCardTest.user, id, "wecha_id", "oM2", "truename", "李四", "tel", "13900000002");
		App.click("bt_card_manage_mem");
		// The first member to join is numbered VIP-00000001.
		assertTrue(App.has("卡号：VIP-00000001"));
		// The search matches part of a phone number: 1390 finds only 李四's 13900000002.
		App.type("search_edit", "1390");
		App.click("search_button");
		assertTrue(App.has("姓名：李四"));
		assertFalse(App.has("姓名：张三"));
		App.longClick("姓名：李四");
		App.click("删除");
		App.button("确认");
		MemCardNoticeTest.reload("bt_card_manage_mem");
		assertTrue(App.has("姓名：张三"));
		assertFalse(App.has("姓名：李四"));
	}

	@Test
	public void profileShowsTheMember() {
		String id = card("资料卡", "0", "1");
		CardActions.join(MemCardTest.user, id, "wecha_id", "oP1", "truename", "王芳", "sex", "2", "tel", "13700000003",
				"bornmonth", "3", "bornday", "14");
		App.click("bt_card_manage_mem");
		App.longClick("姓名：王芳");
		App.click("打开");
		assertEquals("会员卡号：VIP-00000001", App.text("tv_title_bar_add_title"));
		// sex 2 is shown as 女, and bornmonth 3 with bornday 14 is shown as 3-14.
		assertEquals("女", App.text("tv_card_member_xb"));
		assertEquals("3-14", App.text("tv_card_member_sr"));
		assertEquals("13700000003", App.text("tv_card_member_lxdh"));
	}

	@Test
	public void purchaseAddsToTheTotalAndEarnsTheCardsPointsAndIsRecorded() {
		String id = card("消费卡", "0", "2");
		CardActions.join(MemCardTest.user, id, "wecha_id", "oE1", "truename", "赵六");
		App.click("bt_card_manage_mem");
		App.click("姓名：赵六");
		App.click("bt_card_member_set");
		// The amount dialog's field is addressed as "0" and confirmed with 确定.
		App.type("0", "150");
		App.button("确定");
		assertEquals("设置成功!！", App.toast());
		// 150 spent times reward 2 gives 300 points, and the total spent becomes 150.
		assertEquals("300", App.text("tv_card_member_jf"));
		assertEquals("150", App.text("tv_card_member_xfze"));
		App.back();
		assertTrue(App.has("积分:300"));
		App.click("姓名：赵六");
		App.click("bt_card_member_xfjl");
		assertEquals("150", App.text("tv_list_col_2"));
		assertEquals("300", App.text("tv_list_col_3"));
		App.longClick(today());
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		MemCardNoticeTest.reload("bt_card_member_xfjl");
		// Once the only record is deleted, no list column is shown at all.
		assertFalse(App.has("tv_list_col_2"));
	}

	@Test
	public void signInsEarnTheDailyPointsOnceADayAndAreDeleted() {
		String id = card("签到卡", "5", "1");
		CardActions.join(MemCardTest.user, id, "wecha_id", "oS1", "truename", "孙七");
		assertTrue(CardActions.signIn(MemCardTest.user, "oS1"));
		// A second sign-in on the same day returns false and earns nothing, so the points stay at
		// 5.
		assertFalse(CardActions.signIn(MemCardTest.user, "oS1"));
		App.click("bt_card_manage_mem");
		assertTrue(App.has("积分:5"));
		App.click("姓名：孙七");
		App.click("bt_card_member_qdjl");
		assertEquals("5", App.text("tv_list_col_2"));
		App.longClick(today());
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		MemCardNoticeTest.reload("bt_card_member_qdjl");
		assertFalse(App.has("tv_list_col_2"));
	}

	/** A new account's staff list (功能 → 通用设置 → 店员管理). */
	static void staff() {
		// Starting from a fresh account, the card screen is entered and left again to reach
		// rl_personal_staff.
		MemCardTest.newAccount();
		MemCardTest.cards();
		App.back();
		App.click("rl_personal_staff");
	}

	@Test
	public void staffIsAddedEditedAndDeleted() {
		staff();
		App.click("新增");
		App.type("et_card_member_staff_name", "王五");
		App.type("et_card_member_staff_usename", "wang5");
		App.type("et_card_member_staff_password", "pw1234");
		App.type("et_card_member_staff_tel", "13600000005");
		App.click("bt_save_bar_item_save");
		MemCardNoticeTest.reload("rl_personal_staff");
		assertTrue(App.has("登陆名：wang5"));
		// Staff rows label their fields with a colon and no space, unlike the member rows.
		App.click("姓名:王五");
		App.type("et_card_member_staff_tel", "13600000006");
		App.click("bt_save_bar_item_save");
		MemCardNoticeTest.reload("rl_personal_staff");
		assertTrue(App.has("电话:13600000006"));
		App.longClick("姓名:王五");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		MemCardNoticeTest.reload("rl_personal_staff");
		assertFalse(App.has("姓名:王五"));
	}

	@Test
	public void staffNeedsANameAFreeLoginNameAndAPassword() {
		staff();
		App.click("新增");
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空!", App.toast());
		App.type("et_card_member_staff_name", "钱八");
		App.click("bt_save_bar_item_save");
		assertEquals("登录名不能为空!", App.toast());
		App.type("et_card_member_staff_usename", "qian8");
		App.click("bt_save_bar_item_save");
		// Without a password, saving fails with 保存失败 rather than a message about a specific field.
		assertEquals("保存失败！", App.toast());
		App.type("et_card_member_staff_password", "pw1234");
		App.click("bt_save_bar_item_save");
		App.click("新增");
		App.type("et_card_member_staff_name", "钱九");
		App.type("et_card_member_staff_usename", "qian8");
		App.type("et_card_member_staff_password", "pw1234");
		App.click("bt_save_bar_item_save");
		// A second staff member with the login name qian8, which is already taken, is refused with
		// the same message.
		assertEquals("保存失败！", App.toast());
	}
}
