package com.miravik.wdb.ui;

import static host.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.App;

/** The red packet campaigns of 微信红包 (the red packet picker is in ResearchTest). */
@RunWith(RobolectricTestRunner.class)
public class RedpacketTest {

	/** Signs in and opens an item of the feature menu's 通用设置 section. */
	static void openGeneral(String item) {
		App.home();
		App.click("home_tab_personal");
		App.click("通用设置");
		App.click(item);
	}

	static void reload(String item) {
		App.back();
		App.click(item);
	}


	/** Adds a campaign through the + button with a title and its dates. */
	static void addPacket(String title) {
		App.click("bt_title_bar_add_add");
		App.type("et_redpacket_detail_title", title);
		App.type("et_redpacked_detail_date_start", "2024-06-01");
		App.type("et_redpacked_detail_date_end", "2024-06-30");
	}

	/** A random-amount campaign with its rules and info comes back on reload, and an edit is kept. */
	@Test
	public void addedCampaignComesBackOnReload() {
		openGeneral("rl_personal_wxhb");
		addPacket("红包甲");
		App.type("et_redpacket_detail_keyword", "抢红包");
		App.click("rb_redpacked_detail_sjhb");
		App.type("et_redpacket_detail_hdzj", "500");
		App.type("ev_redpacket_detail_mesx", "20");
		App.select("sp_redpacket_detail_mesx", "一位小数");
		App.click("rb_redpacked_detail_wxhb");
		App.click("tb_redpacket_detail_sfkq");
		App.click("et_redpacket_detail_conent_input");
		App.type("editNoteContent", "每人限领一次");
		App.click("btnSave");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		reload("rl_personal_wxhb");
		assertEquals("时间:2024-06-01 - 2024-06-30", memoOf("红包甲"));
		assertTrue(info("红包甲").contains("每人限领一次"));
		App.click("红包甲");
		assertEquals("抢红包", text("et_redpacket_detail_keyword"));
		assertTrue(((Checkable) App.view("rb_redpacked_detail_sjhb")).isChecked());
		assertTrue(((Checkable) App.view("rb_redpacked_detail_wxhb")).isChecked());
		assertTrue(((Checkable) App.view("tb_redpacket_detail_sfkq")).isChecked());
		assertEquals("500 20 一位小数", text("et_redpacket_detail_hdzj") + " " + text("ev_redpacket_detail_mesx") + " "
				+ ((Spinner) App.view("sp_redpacket_detail_mesx")).getSelectedItem());
		App.type("et_redpacket_detail_title", "红包甲改");
		App.click("bt_save_bar_item_save");
		reload("rl_personal_wxhb");
		assertFalse(App.has("红包甲"));
		assertTrue(App.has("红包甲改"));
	}

	static String memoOf(String title) {
		android.view.View row = (android.view.View) App.view(title).getParent();
		return ((TextView) row.findViewById(com.miravik.wdb.R.id.tv_article_list_item_memo)).getText().toString();
	}

	static String info(String title) {
		for (Map<String, String> p : ((RedpacketListActivity) App.top()).packetList) {
			if (title.equals(p.get("title"))) {
				return p.get("info");
			}
		}
		throw new AssertionError("no campaign " + title);
	}

	/** A deleted campaign leaves the list and does not come back. */
	@Test
	public void deletedCampaignIsGone() {
		openGeneral("rl_personal_wxhb");
		addPacket("红包待删");
		App.click("bt_save_bar_item_save");
		reload("rl_personal_wxhb");
		App.longClick("红包待删");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		assertFalse(App.has("红包待删"));
		reload("rl_personal_wxhb");
		assertFalse(App.has("红包待删"));
	}

	/** The detail's checks: title, start and end are required; fixed packets ask for number and amount, random ones for total and cap. */
	@Test
	public void detailChecksItsFields() {
		openGeneral("rl_personal_wxhb");
		App.click("bt_title_bar_add_add");
		assertTrue(App.has("ev_redpacket_detail_fhgs") && !App.has("et_redpacket_detail_hdzj"));
		App.click("rb_redpacked_detail_sjhb");
		assertTrue(!App.has("ev_redpacket_detail_fhgs") && App.has("et_redpacket_detail_hdzj"));
		App.click("bt_save_bar_item_save");
		assertEquals("标题不能为空!", App.toast());
		App.type("et_redpacket_detail_title", "红包校验");
		App.click("bt_save_bar_item_save");
		assertEquals("时间起不能为空!", App.toast());
		App.type("et_redpacked_detail_date_start", "2024-07-01");
		App.click("bt_save_bar_item_save");
		assertEquals("时间止不能为空!", App.toast());
	}
}
