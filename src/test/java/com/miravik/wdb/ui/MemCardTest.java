/*
 * Tests member cards end to end through the UI and holds the steps the other card tests reuse.
 * newAccount stores a fresh account name in user, which cards signs in with and CardActions.join
 * uses, so newAccount must run first. hub chains newAccount, cards and design, opens the card's
 * hub and returns the id read from that screen. The batch tests start from the hub, and join adds
 * members on the server so that rules tied to members can be checked.
 */
package com.miravik.wdb.ui;

import static host.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TextView;

import host.App;
import shopadmin.CardActions;

/** Member cards, their hub, card-number batches and points rules; shared steps of the MemCard tests. */
@RunWith(RobolectricTestRunner.class)
public class MemCardTest {

	/**
	 * Shared by the steps of one test: set by newAccount, read by cards and by the
	 * CardActions.join calls.
	 */
	static String user;

	/** Signs in as a new account of the stand-in, so that each test sees only its own cards. */
	static void newAccount() {
		user = App.newAccount("card");
	}

	/** Starts the app as that account and opens the card list (功能 → 通用设置 → 会员卡). */
	static void cards() {
		App.launch();
		// The sign-in form is filled only when it is shown; a session still open goes straight on.
		if (App.has("loginaccount")) {
			App.type("loginaccount", user);
			App.type("loginpassword", "secret88");
			App.click("login");
		}
		App.click("home_tab_personal");
		App.click("通用设置");
		App.click("rl_personal_hyk");
	}

	/** Designs a card with this name from the card list's 添加. */
	static void design(String name) {
		App.click("bt_title_bar_add_add");
		App.type("et_card_design_name", name);
		App.click("bt_save_bar_item_save");
	}

	/** A new account's card, designed through the app, with its hub open (ctx 打开); returns the card's id. */
	static String hub(String name) {
		newAccount();
		cards();
		design(name);
		App.longClick(name);
		App.click("打开");
		// The id comes from the open hub's cardData map, so it must be read while
		// MemCardManageActivity is the top screen.
		return (String) ((MemCardManageActivity) App.top()).cardData.get("id");
	}

	/** From the hub: issues the batch the form suggests (开卡设置 → 开卡 → 保存) and goes back to the hub. */
	static void issue() {
		App.click("bt_card_manage_open");
		App.click("bt_title_bar_add_add");
		// Nothing is typed, so the batch saved is the one the form pre-fills.
		App.click("bt_save_bar_item_save");
		App.back();
	}

	/** The text of a shown view. */

	@Test
	public void designedCardIsListedAndReopensWithItsValues() {
		newAccount();
		cards();
		App.click("bt_title_bar_add_add");
		App.type("et_card_design_name", "银卡");
		App.type("et_card_design_jf", "20");
		App.type("et_card_design_des", "凭卡九折");
		((Gallery) App.view("iv_card_list_item_pic")).setSelection(4);
		App.click("et_card_design_input");
		App.type("editNoteContent", "持卡九折");
		App.click("btnSave");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		// edited again at once, from the row the list kept
		App.click("银卡");
		App.type("et_card_design_jf", "30");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		// cards starts the app again, so the values read next come from the server, not from the
		// edited form.
		cards();
		App.click("银卡");
		assertEquals("30", text("et_card_design_jf"));
		assertEquals("凭卡九折", text("et_card_design_des"));
		assertEquals(4, ((Gallery) App.view("iv_card_list_item_pic")).getSelectedItemPosition());
		// The rich description is not in a text field; it is checked in the HTML the design
		// WebView last loaded.
		assertTrue(shadowOf((WebView) App.view("wv_card_design")).getLastLoadDataWithBaseURL().data.contains("持卡九折"));
	}

	@Test
	public void cardNeedsAName() {
		newAccount();
		cards();
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空!", App.toast());
	}

	@Test
	public void onlyACardWithoutMembersIsDeleted() {
		String id = hub("铜卡");
		issue();
		// Gives 铜卡 a member so that deleting it is refused, while 锡卡, with none, is deleted.
		CardActions.join(user, id, "wecha_id", "oDel1");
		cards();
		design("锡卡");
		App.longClick("铜卡");
		App.click("删除");
		assertEquals("该会员卡下还有会员，不能删除!", App.toast());
		App.longClick("锡卡");
		App.click("删除");
		App.button("确认");
		cards();
		assertTrue(App.has("铜卡"));
		assertFalse(App.has("锡卡"));
	}

	@Test
	public void hubOpensEachOfTheCardsScreens() {
		hub("金卡");
		String[][] screens = { { "bt_card_manage_open", "已开卡记录" }, { "bt_card_manage_mem", "会员管理" },
				{ "bt_card_manage_notice", "通知" }, { "bt_card_manage_privilege", "特权管理" }, { "bt_card_manage_coupon1", "代金券" },
				{ "bt_card_manage_coupon0", "优惠券" }, { "bt_card_manage_integral", "礼品券" }, { "bt_card_manage_gif", "积分设置" },
				{ "bt_card_manage_gifs", "开卡赠送" }, { "bt_card_manage_flash", "会员卡放灯片" } };
		for (String[] s : screens) {
			App.click(s[0]);
			// The expected title is the failure message, so a failing assertion names the screen;
			// back returns to the hub for the next button.
			assertTrue(s[1], App.has(s[1]));
			App.back();
		}
	}

	@Test
	public void issuedBatchesAreListedAndTheNextStartsWhereTheLastEnded() {
		hub("蓝卡");
		App.click("bt_card_manage_open");
		App.click("bt_title_bar_add_add");
		App.type("et_card_open_no", "BLUE-");
		App.type("et_card_open_end", "40");
		App.click("bt_save_bar_item_save");
		assertEquals("开卡成功！", App.toast());
		App.click("bt_title_bar_add_add");
		// After a batch of 0 to 40 with prefix BLUE-, the next form suggests BLUE and start 40;
		// saving it unchanged gives 40 to 140, so the suggestion spans 100 numbers.
		assertEquals("BLUE", text("et_card_open_no"));
		assertEquals("40", text("et_card_open_start"));
		App.click("bt_save_bar_item_save");
		App.back();
		App.click("bt_card_manage_open");
		assertTrue(App.has("卡号范围：BLUE-00000040  -  BLUE-00000140"));
		assertTrue(App.has("卡号范围：BLUE-00000000  -  BLUE-00000040"));
	}

	@Test
	public void batchRules() {
		hub("绿卡");
		App.click("bt_card_manage_open");
		App.click("bt_title_bar_add_add");
		App.type("et_card_open_end", "101");
		App.click("bt_save_bar_item_save");
		// An end of 101 is over the limit of 100 numbers per batch; 30 is then accepted.
		assertEquals("每次开卡不能超过100!", App.toast());
		App.type("et_card_open_end", "30");
		App.click("bt_save_bar_item_save");
		App.click("bt_title_bar_add_add");
		App.type("et_card_open_start", "10");
		App.type("et_card_open_end", "60");
		App.click("bt_save_bar_item_save");
		// A batch of 10 to 60 overlaps the stored 0 to 30 and is refused, while 30 to 90 begins
		// where that one ended.
		assertEquals("开卡失败！", App.toast());
		App.type("et_card_open_start", "30");
		App.type("et_card_open_end", "90");
		App.click("bt_save_bar_item_save");
		App.click("bt_title_bar_add_add");
		// Both batches are unclaimed, 30 plus 60 numbers, so opening the form again warns of 90
		// cards not yet taken.
		assertTrue(App.toast(), App.toast().startsWith("您还有90卡没有领取"));
	}

	@Test
	public void onlyABatchWithNoNumbersGivenIsDeleted() {
		String id = hub("橙卡");
		App.click("bt_card_manage_open");
		App.click("bt_title_bar_add_add");
		App.type("et_card_open_end", "10");
		App.click("bt_save_bar_item_save");
		// The join takes a number from the first batch, so its row shows 已使用:1, while the second
		// batch, saved with the suggested values, shows 已使用:0.
		CardActions.join(user, id, "wecha_id", "oBatch1");
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		App.back();
		App.click("bt_card_manage_open");
		App.longClick("已使用:1");
		App.click("删除");
		assertEquals("该号段的卡已经被领取过，不能删除!", App.toast());
		App.longClick("已使用:0");
		App.click("删除");
		App.button("确认");
		App.back();
		App.click("bt_card_manage_open");
		assertFalse(App.has("已使用:0"));
		assertTrue(App.has("已使用:1"));
	}

	@Test
	public void pointsRulesAreSavedAndShownAgain() {
		hub("紫卡");
		App.click("bt_card_manage_gif");
		App.type("et_card_exchange_everyday", "5");
		App.type("et_card_exchange_reward", "2");
		App.type("et_card_exchange_des", "全店通用");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		App.click("bt_card_manage_gif");
		assertEquals("5", text("et_card_exchange_everyday"));
		assertEquals("2", text("et_card_exchange_reward"));
		assertEquals("全店通用", text("et_card_exchange_des"));
	}
}
