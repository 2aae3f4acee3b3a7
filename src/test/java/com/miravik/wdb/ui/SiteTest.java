/*
 * Drives the app under Robolectric through the microsite screens: home template choice and its
 * feature filter, home slides, the footer menu and its style rules, and the WeChat custom menu.
 * Each test starts from a fresh account made by newShop, except the subscription case, and works
 * the screens with App clicks and typing. Results are read back from views, toasts and dialogs.
 * Helpers such as footerStyle and wxMenuShop end on a particular screen, so the steps after them
 * rely on that screen being on top. Many tests leave and reopen a screen to check what was saved.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import host.App;

@RunWith(RobolectricTestRunner.class)
public class SiteTest {

	/**
	 * Reads a TextView's text by view id; String.valueOf turns a null text into "null" instead of
	 * throwing.
	 */
	static String text(String id) {
		return String.valueOf(((TextView) App.view(id)).getText());
	}

	static void newShop() {
		// The name is "site" plus the last five digits of nanoTime, e.g. 123456789 % 100000 gives
		// "site56789", which keeps it short and varied between runs.
		SiteHelp.signUp("site" + System.nanoTime() % 100000);
		// Backs out of the setup wizard that Home opens for an account with an empty weixin.
		App.back();
	}

	static File picture() throws Exception {
		File f = File.createTempFile("slide", ".png");
		// The image is a blank 320x160 RGB PNG, enough to stand as a real picture file.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(320, 160, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	@Test
	public void homeTemplateIsChosenFromTheGallery() {
		newShop();
		SiteHelp.open("微网站设置", "首页模板");
		// A new shop starts with no home template chosen.
		assertEquals("", text("et_home_tmpl_title"));
		App.click("et_home_tmpl_title");
		// Tapping the title field opens the template gallery instead of editing text.
		assertEquals(TemplateActivity.class, App.top().getClass());
		SiteHelp.pick("name", "清新绿");
		// The field shows the template label 模板3, not the gallery name 清新绿 that was picked.
		assertEquals("模板3", text("et_home_tmpl_title"));
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		App.back();
		SiteHelp.open("微网站设置", "首页模板");
		assertEquals("模板3", text("et_home_tmpl_title"));
	}

	/** The templates the gallery shows, by id, sorted. */
	static java.util.List<String> shownTemplates(int atLeast) {
		java.util.List<String> ids = new java.util.ArrayList<String>();
		// pictures waits until at least atLeast pictures are built, so a gallery that builds extra
		// ones still shows them in the result.
		for (com.miravik.wdb.widgets.waterfall.WaterFallItem item : SiteHelp.pictures(atLeast)) {
			ids.add((String) item.getImageData().get("tpltypeid"));
		}
		// Sorted because the gallery lays pictures out column by column; the compare is by string,
		// which matches number order only for single-digit ids like these.
		java.util.Collections.sort(ids);
		return ids;
	}

	@Test
	public void templateGalleryFiltersByFeature() {
		newShop();
		SiteHelp.open("微网站设置", "首页模板");
		App.click("et_home_tmpl_title");
		assertEquals("[1, 2, 3, 4, 5, 6]", shownTemplates(6).toString());
		App.select("sp_icon_image_Spinner", "支持幻灯片");
		// Each filter narrows the same six templates: 支持幻灯片 keeps four, 半透明版块 keeps two, and 全部模版
		// brings all six back.
		assertEquals("[2, 3, 4, 6]", shownTemplates(4).toString());
		App.select("sp_icon_image_Spinner", "半透明版块");
		assertEquals("[5, 6]", shownTemplates(2).toString());
		App.select("sp_icon_image_Spinner", "全部模版");
		assertEquals("[1, 2, 3, 4, 5, 6]", shownTemplates(6).toString());
	}

	@Test
	public void slidesAreAddedAndDeleted() throws Exception {
		newShop();
		// The temp picture is set on App.gallery before the 相册 step below adds a picture to the
		// slide.
		App.gallery = picture();
		SiteHelp.open("微网站设置", "首页放灯片");
		assertEquals("首页放灯片", text("tv_title_bar_add_title"));
		App.click("bt_title_bar_add_add");
		App.type("et_flash_detail_des", "新店开业");
		App.click("bt_save_bar_item_save");
		// A description alone is not enough; the save fails until a picture is set.
		assertEquals("保存失败！", App.toast());
		App.click("iv_flash_detail_pic");
		App.click("相册");
		App.button("确定");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		assertTrue(App.has("新店开业"));
		App.back();
		SiteHelp.open("微网站设置", "轮播背景图");
		// The slide does not appear in the 轮播背景图 list, so the two lists are kept apart.
		assertFalse(App.has("新店开业"));
		App.back();
		SiteHelp.open("微网站设置", "首页放灯片");
		App.longClick("新店开业");
		App.click("删除");
		App.button("确认");
		// The expected text carries both an ASCII and a full-width exclamation mark, as the app
		// shows it.
		assertEquals("删除成功!！", App.toast());
		App.back();
		SiteHelp.open("微网站设置", "首页放灯片");
		assertFalse(App.has("新店开业"));
	}

	/** Turns the footer menu on with style N (from the style gallery), blue, and saves it. */
	static void footerStyle(String style) {
		SiteHelp.open("通用设置", "底部菜单");
		// Toggles the footer menu switch on for a new shop; the steps end on the footer menu
		// screen after saving, and callers check the toast themselves.
		App.click("tb_footermenu_ispoen");
		App.click("et_footermenu_styleSet");
		assertEquals(FooterMenuTemplateActivity.class, App.top().getClass());
		SiteHelp.pick("radiogroupid", style);
		App.click("et_footermenu_color");
		App.click("#0000FF");
		App.click("确定");
		App.type("et_footermenu_copyright", "© 茶馆");
		App.click("bt_save_bar_item_save");
	}

	static void addFooterItem(String name) {
		// The detail form must already be open, through the title bar add button or a row's 添加
		// entry; the order is always 1.
		App.type("et_footermenu_detail_name", name);
		App.type("et_footermenu_detail_orderss", "1");
		App.click("bt_save_bar_item_save");
	}

	@Test
	public void footerMenuStyleIsSavedAndReadBack() {
		newShop();
		footerStyle("10");
		assertEquals("保存成功！", App.toast());
		// After saving, the item tree shows on the same screen.
		assertTrue(App.view("lv_treelistview").isShown());
		App.back();
		SiteHelp.open("通用设置", "底部菜单");
		assertEquals("样式 10", text("et_footermenu_styleSet"));
		assertEquals("#0000FF", text("et_footermenu_color"));
		assertEquals("© 茶馆", text("et_footermenu_copyright"));
	}

	@Test
	public void footerMenuItemsFormATwoLevelTree() {
		newShop();
		footerStyle("10");
		App.click("bt_title_bar_add_add");
		addFooterItem("首页");
		App.click("bt_title_bar_add_add");
		addFooterItem("关于");
		App.longClick("首页");
		App.click("添加");
		addFooterItem("门店");
		// Once 首页 has a child it is shown expanded with a "- " prefix, and its menu no longer
		// offers 删除.
		App.longClick("- 首页");
		assertEquals(java.util.Arrays.asList("添加", "修改"), SiteHelp.choices());
		App.click("添加");
		addFooterItem("电话");
		assertTrue(App.has("- 首页") && App.has("门店") && App.has("电话"));
		App.longClick("门店");
		// A child row offers no 添加, so the tree stops at two levels.
		assertEquals(java.util.Arrays.asList("修改", "删除"), SiteHelp.choices());
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		App.back();
		SiteHelp.open("通用设置", "底部菜单");
		App.click("ll_footermenu_list");
		// After reopening, the parent comes back collapsed as "+ 首页" until tapped; the deleted
		// child stays gone.
		assertTrue(App.has("+ 首页") && App.has("关于"));
		App.click("+ 首页");
		assertTrue(App.has("电话") && !App.has("门店"));
	}

	@Test
	public void footerMenuRulesFollowTheStyle() {
		newShop();
		footerStyle("3");
		for (String name : new String[] { "甲", "乙", "丙", "丁" }) {
			App.click("bt_title_bar_add_add");
			addFooterItem(name);
		}
		App.click("bt_title_bar_add_add");
		// Style 3 allows four first-level items, so the fifth add is refused before any form
		// opens.
		assertEquals("一级菜单只能有4个！", App.toast());
		App.longClick("甲");
		// Under style 3 an item's menu has no 添加: no second level.
		assertEquals(java.util.Arrays.asList("修改", "删除"), SiteHelp.choices());
		App.back();
		App.click("风格设置");
		App.click("et_footermenu_styleSet");
		SiteHelp.pick("radiogroupid", "10");
		App.click("bt_save_bar_item_save");
		App.longClick("甲");
		// After switching to style 10 the same item gains 添加.
		assertEquals(java.util.Arrays.asList("添加", "修改", "删除"), SiteHelp.choices());
		App.back();
		App.back();
		SiteHelp.open("通用设置", "底部菜单");
		App.click("et_footermenu_styleSet");
		SiteHelp.pick("radiogroupid", "2");
		// Picking style 2, which lacks second-level menus, asks for confirmation before it is
		// applied.
		assertTrue(App.has("您选择的样式不支持二级菜单，可能导致二级菜单不可用，确定是否还要继续？"));
		App.button("确认");
		assertEquals("样式 2", text("et_footermenu_styleSet"));
	}

	/** A shop with a 服务号 WeChat account (app id set) on its 自定义菜单 screen. */
	static void wxMenuShop() {
		newShop();
		SiteHelp.open("通用设置", "微信设置");
		// A 服务号 account is needed, because the subscription test shows that a 订阅号 cannot publish
		// its menu.
		WxSetupTest.fillWxUser("菜单店", "服务号");
		SiteHelp.open("通用设置", "自定义菜单");
	}

	static void addWxMenu(String title, String url) {
		App.type("et_wxmenu_detail_mc", title);
		App.type("et_wxmenu_detail_wlj", url);
		App.click("bt_save_bar_item_save");
	}

	@Test
	public void wxMenuIsBuiltPreviewedAndPublished() {
		wxMenuShop();
		assertTrue(SiteHelp.toasted("没有菜单!！"));
		App.click("bt_title_bar_add_add");
		App.type("et_wxmenu_detail_mc", "点餐");
		App.click("bt_save_bar_item_save");
		// With neither keyword nor link, saving warns and opens the inner-link picker; choosing 订餐
		// there gives the entry its link.
		assertTrue(SiteHelp.toasted("关键词和外链接不能同时为空!"));
		assertEquals(InnerLinkActivity.class, App.top().getClass());
		App.click("订餐");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		App.click("bt_title_bar_add_add");
		addWxMenu("关于我们", "http://m.example/about");
		App.longClick("关于我们");
		App.click("添加");
		addWxMenu("门店地址", "http://m.example/map");
		App.back();
		SiteHelp.open("通用设置", "自定义菜单");
		App.click("关于我们");
		// Tapping 关于我们 expands it, showing its child next to the first-level 点餐.
		assertTrue(App.has("点餐") && App.has("门店地址"));
		App.click("预览");
		assertEquals("点餐", text("tv_wxmenu_1_1"));
		assertEquals("关于我们", text("tv_wxmenu_1_2"));
		// In the preview ids, 点餐 and 关于我们 are the first and second top entries, and 门店地址 sits
		// under the second.
		assertEquals("门店地址", text("tv_wxmenu_2_2_1"));
		App.back();
		App.click("生成微信菜单");
		assertEquals("生成微信菜单成功！", App.toast());
	}

	@Test
	public void wxMenuEntriesAreEditedAndDeleted() {
		wxMenuShop();
		for (String title : new String[] { "活动", "新品", "会员" }) {
			App.click("bt_title_bar_add_add");
			addWxMenu(title, "http://m.example/" + title);
		}
		// with three first-level entries, one of them, edited, stays at the first level
		App.longClick("活动");
		App.click("修改");
		App.type("et_wxmenu_detail_mc", "优惠活动");
		App.click("bt_save_bar_item_save");
		assertTrue(App.has("优惠活动") && !App.has("活动"));
		App.click("预览");
		assertEquals("优惠活动", text("tv_wxmenu_1_1"));
		App.back();
		App.longClick("优惠活动");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		App.back();
		SiteHelp.open("通用设置", "自定义菜单");
		assertFalse(App.has("优惠活动"));
	}

	@Test
	public void aChildOfAFullEntryIsEditedInPlace() {
		wxMenuShop();
		App.click("bt_title_bar_add_add");
		addWxMenu("门店", "http://m.example/shops");
		// Adds five children under 门店, filling that entry.
		for (int i = 1; i <= 5; i++) {
			App.longClick("门店");
			App.click("添加");
			addWxMenu("分店" + i, "http://m.example/" + i);
		}
		App.back();
		SiteHelp.open("通用设置", "自定义菜单");
		App.click("门店");
		App.longClick("分店3");
		App.click("修改");
		App.type("et_wxmenu_detail_mc", "旗舰店");
		App.click("bt_save_bar_item_save");
		// Editing a child of the full entry still saves, unlike adding one more.
		assertEquals("保存成功！", App.toast());
	}

	@Test
	public void subscriptionAccountCannotPublishItsMenu() {
		// Uses App.home instead of a new shop; as the toast below shows, that account is a 订阅号.
		App.home();
		SiteHelp.open("通用设置", "自定义菜单");
		assertTrue(SiteHelp.toasted("微信类型是订阅号，无法生成微信菜单!"));
		// For a 订阅号 the save button stays disabled, so the menu cannot be published.
		assertFalse(App.view("bt_save_bar_item_save").isEnabled());
	}
}
