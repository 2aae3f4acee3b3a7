/*
 * Exercises the reply settings of a newly signed-up shop: the follow reply (by keyword, or as text
 * with an emoji and a link), the home reply, the replies kept per module, keyword text replies,
 * and mass messages built from articles. Each test starts with newShop, so no reply saved by
 * another test is present, then moves between screens with SiteHelp.open by section and item name.
 * It saves through the save bar and reopens the screen to read the values back. Mass messages need
 * a WeChat account, filled in first with WxSetupTest.fillWxUser, and articles added with
 * SiteHelp.addArticles.
 */
package com.miravik.wdb.ui;

import static host.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.Checkable;
import android.widget.TextView;

import host.App;

@RunWith(RobolectricTestRunner.class)
public class ReplyTest {


	/**
	 * The account name is "rep" plus nanoTime modulo 100000; for example, a nanoTime of 123456789
	 * gives rep56789. App.back then leaves the screen shown after sign-up.
	 */
	static void newShop() {
		SiteHelp.signUp("rep" + System.nanoTime() % 100000);
		App.back();
	}

	@Test
	public void followReplyIsSavedAndReadBack() {
		newShop();
		SiteHelp.open("回复设置", "关注时自动回复");
		// A new shop has no follow reply yet, so loading the screen only shows the no-data toast.
		assertTrue(SiteHelp.toasted("没有数据！"));
		App.click("关键词回复");
		App.click("bt_save_bar_item_save");
		assertTrue(SiteHelp.toasted("关键字不能为空!"));
		// After the empty-keyword save, the keyword picker (InnerLinkActivity) is still on top;
		// clicking 订餐 in it fills the keyword, and the next save succeeds with the keyword option
		// checked.
		assertEquals(InnerLinkActivity.class, App.top().getClass());
		App.click("订餐");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功!！", App.toast());
		SiteHelp.open("回复设置", "关注时自动回复");
		assertEquals("订餐", text("et_followreply_keyword"));
		assertTrue(((Checkable) App.view("cb_followreply_iskeyword")).isChecked());
	}

	@Test
	public void emojiAndLinkGoIntoTheReplyText() {
		newShop();
		SiteHelp.open("回复设置", "关注时自动回复");
		App.click("文本回复");
		App.type("et_followreply_content", "你好");
		App.click("ib_textreply_detail_face");
		// The chosen emoji is inserted as the text /微笑 after the typed content.
		App.click("微笑");
		App.click("ib_textreply_detail_link");
		App.click("bt_save_bar_item_save");
		// The link dialog checks its display text before it saves.
		assertEquals("显示不能为空!", App.toast());
		App.type("et_textreply_link_title", "菜单");
		App.type("et_textreply_link_ref", "http://m.example/menu");
		App.click("bt_save_bar_item_save");
		// The link is appended as an HTML anchor after the emoji code, so the content becomes
		// exactly this string; the next click saves the reply itself.
		assertEquals("你好/微笑<a href=\"http://m.example/menu\" >菜单</a>", text("et_followreply_content"));
		App.click("bt_save_bar_item_save");
		SiteHelp.open("回复设置", "关注时自动回复");
		assertEquals("你好/微笑<a href=\"http://m.example/menu\" >菜单</a>", text("et_followreply_content"));
	}

	@Test
	public void homeReplyIsSavedAndReadBack() {
		newShop();
		SiteHelp.open("回复设置", "首页回复");
		App.click("bt_save_bar_item_save");
		assertEquals("标题不能为空!", App.toast());
		App.type("et_homereply_title", "欢迎光临");
		App.type("et_homereply_content", "点击进入微网站");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		SiteHelp.open("回复设置", "首页回复");
		assertEquals("欢迎光临", text("et_homereply_title"));
		assertEquals("点击进入微网站", text("et_homereply_content"));
	}

	@Test
	public void moduleRepliesAreKeptPerModule() {
		newShop();
		SiteHelp.open("微餐饮", "订餐回复设置");
		// The restaurant module's reply screen has no needs-review checkbox, while the message
		// board's screen has one.
		assertFalse(App.has("cb_homereply_needcheck"));
		App.type("et_homereply_title", "在线订餐");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		SiteHelp.open("留言论坛", "留言设置");
		// Module replies are stored separately: the board's title starts empty although the
		// restaurant's title was just saved.
		assertEquals("", text("et_homereply_title"));
		App.type("et_homereply_title", "给我们留言");
		App.click("cb_homereply_needcheck");
		App.click("bt_save_bar_item_save");
		SiteHelp.open("微餐饮", "订餐回复设置");
		assertEquals("在线订餐", text("et_homereply_title"));
		App.back();
		SiteHelp.open("留言论坛", "留言设置");
		assertEquals("给我们留言", text("et_homereply_title"));
		assertTrue(((Checkable) App.view("cb_homereply_needcheck")).isChecked());
	}

	@Test
	public void textRepliesAreAddedEditedAndDeleted() {
		newShop();
		SiteHelp.open("回复设置", "文本回复");
		App.click("bt_title_bar_add_add");
		App.click("bt_save_bar_item_save");
		assertEquals("关键字不能为空!", App.toast());
		App.type("et_textreply_detail_title", "营业时间");
		App.click("bt_save_bar_item_save");
		assertEquals("内容不能为空!", App.toast());
		App.type("et_textreply_detail_des", "每天9点到21点");
		App.click("bt_save_bar_item_save");
		// A saved text reply is listed as 关键字: followed by its keyword.
		assertTrue(App.has("关键字:营业时间"));
		App.back();
		SiteHelp.open("回复设置", "文本回复");
		assertTrue(App.has("关键字:营业时间"));
		App.longClick("关键字:营业时间");
		// The long-press menu's 修改 reopens the reply for editing.
		App.click("修改");
		App.type("et_textreply_detail_des", "每天10点到22点");
		App.click("bt_save_bar_item_save");
		assertTrue(App.has("每天10点到22点"));
		App.longClick("关键字:营业时间");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		App.back();
		SiteHelp.open("回复设置", "文本回复");
		assertFalse(App.has("关键字:营业时间"));
	}

	@Test
	public void massMessageIsComposedSavedAndSent() {
		newShop();
		SiteHelp.open("通用设置", "微信设置");
		// A certified service account is set up here because mass sending needs one;
		// massMessageIsDeleted uses a subscription account, which cannot send.
		WxSetupTest.fillWxUser("群发店", "认证服务号");
		SiteHelp.addArticles("新品", "春茶上市", "夏日特饮");
		SiteHelp.open("通用设置", "群发消息");
		App.click("bt_title_bar_add_add");
		// Saving a message with no articles is refused.
		App.click("bt_sendmessage_save");
		assertEquals("没有内容，不需要保存！", App.toast());
		App.click("添加图文");
		App.type("search_edit", "春茶");
		App.click("search_button");
		// Long-pressing an article in the picker adds it to the message; the second article fills
		// slot 2, read back through tv_sendmessage_2_title.
		App.longClick("春茶上市");
		App.click("添加图文");
		App.longClick("夏日特饮");
		assertEquals("夏日特饮", text("tv_sendmessage_2_title"));
		App.click("bt_sendmessage_save");
		assertEquals("保存成功！", App.toast());
		App.click("群发");
		App.button("确定");
		// The new shop has no followers, so sending reports 2 articles sent to 0 followers.
		assertTrue(App.has("已将 2 篇图文群发给 0 位粉丝"));
		App.back();
		App.back();
		App.back();
		SiteHelp.open("通用设置", "群发消息");
		// After sending, the list shows the message as sent (已发送) and never as a draft.
		assertTrue(App.has("春茶上市") && App.has("已发送") && !App.has("草稿"));
		App.click("春茶上市");
		assertEquals("夏日特饮", text("tv_sendmessage_2_title"));
	}

	@Test
	public void massMessageIsDeleted() {
		newShop();
		SiteHelp.open("通用设置", "微信设置");
		WxSetupTest.fillWxUser("订阅店", "订阅号");
		SiteHelp.addArticles("活动", "周末特惠");
		SiteHelp.open("通用设置", "群发消息");
		// Opening the list of a shop with no mass messages yet shows the no-articles toast.
		assertTrue(SiteHelp.toasted("没有图文!！"));
		App.click("bt_title_bar_add_add");
		// With a subscription account the editor warns that it cannot send and disables the send
		// button, but saving a draft still works.
		assertTrue(SiteHelp.toasted("微信类型是订阅号，无法群发微信消息。只要高级服务号(认证过的服务号或订阅号)才能群发消息!"));
		assertFalse(App.view("bt_sendmessage_send").isEnabled());
		App.click("添加图文");
		App.longClick("周末特惠");
		App.click("bt_sendmessage_save");
		App.back();
		App.back();
		SiteHelp.open("通用设置", "群发消息");
		assertTrue(App.has("周末特惠") && App.has("草稿"));
		App.longClick("周末特惠");
		App.click("删除");
		App.button("确认");
		assertEquals("删除成功!！", App.toast());
		App.back();
		SiteHelp.open("通用设置", "群发消息");
		assertFalse(App.has("周末特惠"));
	}
}
