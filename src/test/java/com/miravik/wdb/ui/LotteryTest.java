package com.miravik.wdb.ui;

import static host.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.miravik.wdb.R;

import host.App;
import shopadmin.GameActions;

/** The lottery games of the 抽奖活动 menu, their prizes, statistics, start and end. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

	/** Signs in and opens a game list of the feature menu (rl_personal_xydzp, _ggk, _yhq …). */
	static void openGames(String item) {
		App.home();
		App.click("home_tab_personal");
		App.click("抽奖活动");
		App.click(item);
	}

	/** Back to the feature menu and into the list again: the list as the server has it. */
	static void reload(String item) {
		App.back();
		App.click(item);
	}

	static String row(String name) {
		return "名\t称：" + name;
	}

	/** Adds a game through the list's + button; the new game's defaults stay as they are. */
	static void addGame(String name, String prize, String prizes, String people) {
		App.click("bt_title_bar_add_add");
		App.type("et_lottery_detail_name", name);
		App.type("et_lottery_detail_first", prize);
		App.type("et_lottery_detail_first_num", prizes);
		App.type("et_lottery_detail_yjhdrs", people);
		App.type("et_lottery_detail_start", "2024-03-01");
		App.type("et_lottery_detail_end", "2024-03-31");
		App.click("bt_save_bar_item_save");
	}


	static void rowMenu(String name, String item) {
		App.longClick(row(name));
		App.click(item);
	}

	/** A game added to one kind comes back in that kind's list only, and an edit is kept. */
	@Test
	public void addedAndEditedGameComesBackInItsKindOnly() {
		openGames("rl_personal_ggk");
		addGame("刮卡一号", "电饭煲", "3", "50");
		assertEquals("保存成功！", App.toast());
		reload("rl_personal_ggk");
		App.click(row("刮卡一号"));
		assertEquals("电饭煲", text("et_lottery_detail_first"));
		assertEquals("3", text("et_lottery_detail_first_num"));
		App.type("et_lottery_detail_first", "微波炉");
		App.click("bt_save_bar_item_save");
		reload("rl_personal_ggk");
		App.click(row("刮卡一号"));
		assertEquals("微波炉", text("et_lottery_detail_first"));
		assertEquals("2024-03-31", text("et_lottery_detail_end"));
		App.back();
		reload("rl_personal_xydzp");
		assertFalse(App.has(row("刮卡一号")));
	}

	/** A copy is saved as a new game beside its source. */
	@Test
	public void copyIsSavedAsANewGame() {
		openGames("rl_personal_zjd");
		addGame("金蛋原件", "手机", "1", "20");
		reload("rl_personal_zjd");
		rowMenu("金蛋原件", "复制");
		assertEquals("手机", text("et_lottery_detail_first"));
		App.type("et_lottery_detail_name", "金蛋副本");
		App.click("bt_save_bar_item_save");
		reload("rl_personal_zjd");
		assertTrue(App.has(row("金蛋原件")));
		App.click(row("金蛋副本"));
		assertEquals("手机", text("et_lottery_detail_first"));
	}

	/** A deleted game leaves the list and does not come back. */
	@Test
	public void deletedGameIsGone() {
		openGames("rl_personal_xysgj");
		addGame("水果待删", "果盘", "1", "9");
		reload("rl_personal_xysgj");
		rowMenu("水果待删", "删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		assertFalse(App.has(row("水果待删")));
		reload("rl_personal_xysgj");
		assertFalse(App.has(row("水果待删")));
	}

	/** The statistics count the customers' draws: players, prizes won and the chances. */
	@Test
	public void statisticsCountTheDraws() {
		openGames("rl_personal_xydzp");
		addGame("转盘统计", "耳机", "2", "10");
		reload("rl_personal_xydzp");
		rowMenu("转盘统计", "活动统计");
		App.click("bt_lottery_activity_status");
		String id = lotteryId("转盘统计");
		assertEquals(1, GameActions.play("demo", id, "wx-a", 1));
		assertEquals(0, GameActions.play("demo", id, "wx-a", 0));
		assertEquals(1, GameActions.play("demo", id, "wx-b", 1));
		assertEquals(0, GameActions.play("demo", id, "wx-c", 1));
		reload("rl_personal_xydzp");
		assertTrue(App.has("参与人数：3"));
		rowMenu("转盘统计", "活动统计");
		// 参与人数 (预估, 实际), 奖品数量 (total, won), 中奖概率 (预估, 实际)
		assertEquals("10 3 2 2 20.0% 66.67%", cells("gv_lottery_activity", 4, 5, 7, 8, 10, 11));
		// 一等奖: 数量, 已中奖数量
		assertEquals("一等奖 2 2", cells("gv_lottery_activity_statics", 3, 4, 5));
	}

	static String lotteryId(String name) {
		for (Map<String, String> game : ((LotteryListActivity) App.top()).items) {
			if (name.equals(game.get("title"))) {
				return game.get("id");
			}
		}
		throw new AssertionError("no game " + name);
	}

	@SuppressWarnings("unchecked")
	static String cells(String grid, int... at) {
		GridView g = App.view(grid);
		StringBuilder sb = new StringBuilder();
		for (int i : at) {
			sb.append(sb.length() == 0 ? "" : " ").append(((Map<String, String>) g.getAdapter().getItem(i)).get("col1"));
		}
		return sb.toString();
	}

	/** The drawable that a view of a game's row shows, by name (none: ""). */
	static String icon(String name, int id) {
		ImageView v = ((View) App.view(row(name)).getParent().getParent()).findViewById(id);
		int res = v.getDrawable() == null ? 0 : Shadows.shadowOf(v.getDrawable()).getCreatedFromResId();
		return res <= 0 ? "" : v.getResources().getResourceEntryName(res);
	}

	/** Start, end and restart change the game's status, as the list shows it on reload. */
	@Test
	public void startEndAndRestart() {
		openGames("rl_personal_yhq");
		App.click("bt_title_bar_add_add");
		App.type("et_lottery_detail_name", "券状态");
		App.type("et_lottery_detail_zjts", "送您一张券");
		App.type("et_lottery_detail_first", "九折券");
		App.click("bt_save_bar_item_save");
		reload("rl_personal_yhq");
		rowMenu("券状态", "活动统计");
		assertEquals("未开始", text("tv_lottery_activity_status"));
		App.click("bt_lottery_activity_status");
		assertEquals("启动成功！", App.toast());
		reload("rl_personal_yhq");
		assertEquals("status_online_btn", icon("券状态", R.id.iv_lottery_list_item_status));
		assertFalse(icon("券状态", R.id.iv_lottery_list_item_pic).equals("status_online_btn"));
		rowMenu("券状态", "活动统计");
		assertEquals("已经开始 结束", text("tv_lottery_activity_status") + " " + text("bt_lottery_activity_status"));
		App.click("bt_lottery_activity_status");
		reload("rl_personal_yhq");
		rowMenu("券状态", "活动统计");
		assertEquals("已经结束 重新开始", text("tv_lottery_activity_status") + " " + text("bt_lottery_activity_status"));
		App.click("bt_lottery_activity_status");
		rowMenu("券状态", "活动统计");
		assertEquals("已经开始", text("tv_lottery_activity_status"));
	}

	/** The detail's checks: a name and a win tip are required, the end may not come before the start; a coupon has no exchange info. */
	@Test
	public void detailChecksItsFields() {
		openGames("rl_personal_yhq");
		App.click("bt_title_bar_add_add");
		assertFalse(App.has("et_lottery_detail_djxx"));
		App.type("et_lottery_detail_name", "");
		App.click("bt_save_bar_item_save");
		assertEquals("名称不能为空！", App.toast());
		App.type("et_lottery_detail_name", "券校验");
		App.click("bt_save_bar_item_save");
		assertEquals("中奖提示不能为空!", App.toast());
		App.type("et_lottery_detail_zjts", "送券");
		App.type("et_lottery_detail_first", "八折券");
		App.type("et_lottery_detail_start", "2024-05-02");
		App.type("et_lottery_detail_end", "2024-05-01");
		App.click("bt_save_bar_item_save");
		assertEquals("活动起始时间不能大于结束时间！", App.toast());
		App.type("et_lottery_detail_end", "2024-05-03");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
	}
}
