/*
 * Drives the home screen through the App helper under Robolectric and checks where each control
 * leads. It covers tab switching, the dashboard buttons, reassigning a tab or dashboard shortcut
 * through the function selector, visiting every routed item of the feature menu, and the options
 * and More menus. Server state is set through shopadmin actions, and sign-in goes through the
 * SessionTest helpers. Each test then asserts which activity is on top or outermost and which
 * toast appeared. A tab shortcut is read back from the preferences file that pref opens, and it is
 * expected to return after those files are cleared and the user signs in again.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.miravik.wdb.net.MenuRouter;

import host.App;
import shopadmin.AccountActions;
import shopadmin.ShopAdminServer;

/** The home tabs, the dashboard, shortcuts, the feature menu, the options menu and More. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * featureMenuOpensEachRoutedScreen clicks these section headers in order before it collects
	 * the tagged items, so its expected count of 51 depends on exactly this list.
	 */
	static final String[] SECTIONS = { "ll_personal_gen", "ll_personal_statics", "ll_personal_reply", "ll_personal_wapsetting",
			"ll_personal_lottery", "ll_personal_cysz", "ll_personal_lylt", "ll_personal_wxsc", "ll_personal_wxtg" };

	static String pref(String key) {
		// A missing key gives an empty string rather than null, so a shortcut that was never set
		// fails an assertEquals with a readable value.
		return RuntimeEnvironment.getApplication().getSharedPreferences("hy_3ju_prefs", Context.MODE_PRIVATE).getString(key, "");
	}

	/** In the function selector: chooses 修改密码 and names it. */
	static void choosePassword(String name) {
		// Precondition: the caller has already opened the selector, for example by long-clicking a
		// tab or a dashboard button; otherwise this assertion fails before any click is made.
		assertEquals(FunctionSelectorActivity.class, App.top().getClass());
		App.click("ll_personal_gen");
		App.click("rl_personal_xgmm");
		// The first 确认 accepts the chosen function and opens the name dialog; the second one saves
		// the typed name.
		App.button("确认");
		App.type("密码", name);
		App.button("确认");
	}

	@Test
	public void tabsAndDashboardButtonsRouteToTheirScreens() {
		// nanoTime makes the title unique, so startsWith can match only the notice that this run
		// created.
		String title = "平台公告" + System.nanoTime();
		AccountActions.notice(null, title, "<p>停机维护</p>");
		App.home();
		// The dashboard shows the notice as a numbered entry ending in 。, and this notice is
		// expected as entry 1.
		assertTrue(SessionTest.text("tv_index_notice").startsWith("1." + title + "。"));
		assertEquals("粉丝", SessionTest.text("tv_index_1"));
		assertEquals("向导", SessionTest.text("tv_index_8"));
		Class<?>[] tabs = { IndexActivity.class, OrderListActivity.class, CategoryActivity.class, ArticleCategoryActivity.class, PersonalActivity.class };
		String[] ids = { "home_tab_main", "home_tab_search", "home_tab_category", "home_tab_cart", "home_tab_personal" };
		// The tabs are walked from last to first, so the main tab is clicked last, after the test
		// has left it.
		for (int i = ids.length - 1; i >= 0; i--) {
			App.click(ids[i]);
			assertEquals(tabs[i], App.top().getClass());
		}
		// Back in a tab returns to the dashboard
		App.click("home_tab_cart");
		App.back();
		assertEquals(IndexActivity.class, App.top().getClass());
		// a button whose function is on a tab switches to it, another opens its screen
		App.click("index_order_btn");
		assertEquals(OrderListActivity.class, App.top().getClass());
		// outer is the enclosing activity. The order list runs as a tab inside HomeActivity, while
		// statistics and group buy below become the outer activity themselves.
		assertTrue(App.outer() instanceof HomeActivity);
		App.click("home_tab_main");
		App.click("index_statistics_btn");
		assertEquals(StatisticsActivity.class, App.outer().getClass());
		// Back leaves the statistics screen and returns to the dashboard, so the group buy button
		// can be clicked next.
		App.back();
		App.click("index_groupbuy_btn");
		assertEquals(OnekeyActivity.class, App.outer().getClass());
	}

	@Test
	public void reassignATabShortcut() {
		// The returned account supplies the username for the second login at the end of the test.
		ShopAdminServer.Account a = SessionTest.login("tab");
		App.longClick("home_tab_category");
		App.click("ll_personal_gen");
		App.click("rl_personal_xgmm");
		App.button("确认");
		// A name of a single space counts as empty and is refused, and the dialog stays open so
		// the name can be typed again.
		App.type("密码", " ");
		App.button("确认");
		assertEquals("请输入名称!", App.toast());
		App.type("密码", "改密");
		App.button("确认");
		assertEquals("设置成功，需要重新启动后才能生效！", App.toast());
		// The shortcut is stored under home_2 as the item id and the name joined by a comma.
		// home_tab_category is the third tab, which is index 2 counting from 0.
		assertEquals("rl_personal_xgmm,改密", pref("home_2"));
		// The toast says the change needs a restart, so the app is relaunched before the tab is
		// tried.
		App.launch();
		App.click("home_tab_category");
		assertEquals(PasswordActivity.class, App.top().getClass());
		// the stand-in keeps the choice: signing in on a new device brings it back
		for (String file : new String[] { "hy_3ju_prefs", "hy_3ju_prefs_u" }) {
			// commit writes synchronously, so both files are empty before the login that follows.
			RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
		}
		// This login must restore home_2 from somewhere other than the cleared files, or the
		// category tab would no longer open PasswordActivity.
		App.login(a.user.get("username"), SessionTest.PASSWORD);
		App.click("home_tab_category");
		assertEquals(PasswordActivity.class, App.top().getClass());
	}

	@Test
	public void reassignADashboardShortcut() {
		SessionTest.login("idx");
		App.longClick("index_order_btn");
		choosePassword("改密");
		// A dashboard shortcut takes effect at once: the toast asks for no restart, and the label
		// changes immediately.
		assertEquals("设置成功", App.toast());
		assertEquals("改密", SessionTest.text("tv_index_2"));
		App.click("index_order_btn");
		assertEquals(PasswordActivity.class, App.outer().getClass());
		App.back();
		// Relaunching shows that the dashboard choice persists as well.
		App.launch();
		assertEquals("改密", SessionTest.text("tv_index_2"));
	}

	@Test
	public void featureMenuOpensEachRoutedScreen() {
		App.home();
		App.click("home_tab_personal");
		for (String section : SECTIONS) {
			App.click(section);
		}
		List<View> items = new ArrayList<View>();
		tagged(App.top().getWindow().getDecorView(), items);
		// 51 is the number of rl_personal_ tagged views across all nine expanded sections; adding
		// or removing a menu item changes it.
		assertEquals(51, items.size());
		for (View item : items) {
			String tag = (String) item.getTag();
			// Each item starts again from the 功能 tab, because the previous item left another
			// screen or tab in front.
			App.click("home_tab_personal");
			// The item is clicked by its resource id name, while its tag is the route key passed
			// to MenuRouter.
			App.click(item.getResources().getResourceEntryName(item.getId()));
			// Tags ending in cydd, cdsz or fltw route to activities shown as a tab inside
			// HomeActivity; every other tag opens an outer screen.
			boolean onTab = tag.endsWith("cydd") || tag.endsWith("cdsz") || tag.endsWith("fltw");
			// For a tab, the routed class is the top activity. Otherwise the second activity from
			// the top of the stack is compared: with a stack of size 5, that is the one at index
			// 3.
			Class<?> shown = onTab ? App.top().getClass() : App.stack().get(App.stack().size() - 2);
			assertEquals(tag, MenuRouter.getActivityClass(tag), shown);
			assertEquals(tag, onTab, App.outer() instanceof HomeActivity);
			// At most three backs unwind to HomeActivity; an item that needs more would leave the
			// next loop iteration starting away from home.
			for (int i = 0; i < 3 && !(App.outer() instanceof HomeActivity); i++) {
				App.back();
			}
		}
	}

	/**
	 * This is a depth-first walk in child order that adds each view whose tag is a String starting
	 * with rl_personal_. The instanceof test in the loop condition stops at leaf views.
	 */
	static void tagged(View v, List<View> out) {
		if (v.getTag() instanceof String && ((String) v.getTag()).startsWith("rl_personal_")) {
			out.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			tagged(((ViewGroup) v).getChildAt(i), out);
		}
	}

	@Test
	public void optionsMenuAndMore() {
		App.home();
		// Each pair holds an options-menu title and the simple class name expected on top after
		// choosing it.
		String[][] menu = { { "设置", "SettingActivity" }, { "意见反馈", "FeedbackActivity" }, { "关于我们", "AboutusActivity" } };
		for (String[] item : menu) {
			App.menu(item[0]);
			assertEquals(item[1], App.top().getClass().getSimpleName());
			App.back();
		}
		App.menu("历史记录");
		// 历史记录 opens no screen and only shows this toast.
		assertEquals("对不起，该功能在本版中未实现！", App.toast());
		App.click("home_tab_personal");
		App.click("personal_more_button");
		String[][] more = { { "more_opinion", "FeedbackActivity" }, { "more_aboutus", "AboutusActivity" }, { "more_seting", "SettingActivity" } };
		for (String[] item : more) {
			App.click(item[0]);
			assertEquals(item[1], App.top().getClass().getSimpleName());
			App.back();
		}
		// After each of the three backs, More is on top again.
		assertEquals(MoreActivity.class, App.top().getClass());
		App.click("more_update");
		App.back();
		// the function selector's 更多 opens More too
		App.longClick("home_tab_cart");
		App.click("personal_more_button");
		assertEquals(MoreActivity.class, App.top().getClass());
	}
}
