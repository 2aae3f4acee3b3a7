package com.miravik.wdb.ui;

import static host.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import host.App;
import shopadmin.ShopAdminServer;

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

	/** A next page whose request failed comes with the next pull-up instead of being skipped. */
	@Test
	public void aFailedPageIsAskedForAgain() {
		ShopAdminServer.Account a = SessionTest.login("rpg");
		// 11 campaigns, newest first: page 1 shows 11 to 2, page 2 shows 1.
		for (int i = 1; i <= 11; i++) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("id", "rpg" + i);
			row.put("title", "翻页红包" + i);
			a.table("redpacket").add(row);
		}
		App.click("home_tab_personal");
		App.click("通用设置");
		App.click("rl_personal_wxhb");
		Map<String, ShopAdminServer.Action> actions = ReflectionHelpers.getStaticField(ShopAdminServer.class, "ACTIONS");
		ShopAdminServer.Action list = actions.get("Red_packet/index");
		ShopAdminServer.on("Red_packet/index", r -> {
			throw new java.io.IOException("断网");
		});
		try {
			pullUp();
		} finally {
			ShopAdminServer.on("Red_packet/index", list);
		}
		assertEquals("网络连接出错,请检查网络!", App.toast());
		pullUp();
		toEnd();
		assertTrue(App.has("翻页红包1"));
	}

	/** Scrolls the list to its last row. */
	static PullToRefreshListView toEnd() {
		PullToRefreshListView pull = App.view("prv_article_list_listview");
		ListView list = pull.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		App.settle();
		return pull;
	}

	/** Drags the list up at its end, as a user asks for the next page. */
	static void pullUp() {
		PullToRefreshListView pull = toEnd();
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
		App.settle();
	}
}
