package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.ClipboardManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.App;
import shopadmin.AccountActions;
import shopadmin.ShopAdminServer;

/** Account info, e-mail, invites, notices, password, feedback, contact and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	static String clipboard() {
		return String.valueOf(((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText());
	}

	@Test
	public void accountInfoAndEmail() {
		ShopAdminServer.Account a = SessionTest.login("inf");
		App.click("index_logo_image");
		assertEquals(UserInfoActivity.class, App.top().getClass());
		assertEquals(a.user.get("email"), SessionTest.text("tv_userinfo_yxdz"));
		assertEquals(a.user.get("createtime"), SessionTest.text("tv_userinfo_zcsj"));
		assertEquals("0", SessionTest.text("tv_userinfo_yqgs"));
		App.click("tv_userinfo_yqm");
		assertEquals(a.user.get("invitecode"), clipboard());
		App.click("tv_userinfo_yxdz");
		App.type("tv_userinfo_xyxdz", "shop.com");
		App.button("确定");
		assertEquals("非法邮箱地址!", App.toast());
		App.click("tv_userinfo_yxdz");
		App.type("tv_userinfo_xyxdz", "boss@shop.com");
		App.button("确定");
		assertEquals("保存成功!！", App.toast());
		App.back();
		App.click("index_logo_image");
		assertEquals("boss@shop.com", SessionTest.text("tv_userinfo_yxdz"));
	}

	@Test
	public void invitedUsersAreListedAndRedeemed() {
		ShopAdminServer.Account inviter = SessionTest.account("inv");
		String guest = "gst" + (System.nanoTime() % 10000000);
		App.launch();
		SessionTest.register(guest, inviter.user.get("invitecode"));
		assertEquals("注册成功！", App.toast());
		App.login(inviter.user.get("username"), SessionTest.PASSWORD);
		App.click("index_logo_image");
		assertEquals("1", SessionTest.text("tv_userinfo_yqgs"));
		App.click("tv_userinfo_yqgs");
		assertEquals("1", SessionTest.text("tv_userinfo_wdh"));
		assertEquals("0", SessionTest.text("tv_userinfo_ydh"));
		assertTrue(App.has("名称：" + guest));
		assertTrue(App.has("状态：未兑换"));
		App.click("bt_title_bar_add_add");
		assertEquals("您的申请已经提交，客服人员将为您处理，请耐心等候！", App.toast());
		App.click("ll_userinfo_check");
		assertTrue(App.has("名称：" + guest));
		assertTrue(App.has("状态：已兑换"));
	}

	@Test
	public void noticesAllAndMine() {
		ShopAdminServer.Account a = SessionTest.account("ntc");
		String mine = "致" + a.user.get("username") + "的通知";
		String all = "全体通知" + System.nanoTime();
		AccountActions.notice(a.user.get("uid"), mine, "<p>请续费</p>");
		AccountActions.notice(null, all, "<p>系统升级</p>");
		App.login(a.user.get("username"), SessionTest.PASSWORD);
		assertTrue(SessionTest.text("tv_index_notice").startsWith("1." + all + "。2." + mine + "。"));
		App.click("tv_index_notice");
		assertTrue(App.has(mine) && App.has(all));
		App.click("ll_notice_my");
		assertTrue(App.has(mine) && !App.has(all));
		App.click(mine);
		assertEquals(NoticeDetailActivity.class, App.top().getClass());
		assertEquals(mine, SessionTest.text("tv_notice_detail_title"));
	}

	@Test
	public void changePassword() {
		ShopAdminServer.Account a = SessionTest.login("chg");
		App.click("home_tab_personal");
		App.click("ll_personal_gen");
		App.click("rl_personal_xgmm");
		App.click("bt_save_bar_item_save");
		assertEquals("原密码不能为空!", App.toast());
		App.type("et_password_old", "wrong12");
		App.type("et_password_new", "abc12");
		App.click("bt_save_bar_item_save");
		assertEquals("新密码太短最少6位，最多15位!", App.toast());
		App.type("et_password_new", "newpass1");
		App.type("et_password_new_again", "newpass2");
		App.click("bt_save_bar_item_save");
		assertEquals("两次输入的密码不一致!", App.toast());
		App.type("et_password_new_again", "newpass1");
		App.click("bt_save_bar_item_save");
		assertEquals("原密码不正确", App.toast());
		App.type("et_password_old", SessionTest.PASSWORD);
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		assertEquals(PersonalActivity.class, App.top().getClass());
		assertEquals("newpass1", a.user.get("password"));
	}

	@Test
	public void feedbackIsSentAndListedWithReplies() {
		ShopAdminServer.Account a = SessionTest.login("fdb");
		App.menu("意见反馈");
		App.type("et_feedback_content", "太短了");
		App.click("bt_save_bar_item_save");
		assertEquals("内容不能少于10个字!", App.toast());
		String text = "希望增加外卖订单的打印功能" + System.nanoTime();
		App.type("et_feedback_content", text);
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		assertEquals(IndexActivity.class, App.top().getClass());
		App.menu("意见反馈");
		App.click("bt_title_bar_add_add");
		assertEquals(FeedbackListActivity.class, App.top().getClass());
		assertTrue(App.has(text));
		// the vendor answers on its side
		Map<String, String> row = a.table("feedback").get(0);
		row.put("reply", "下个版本提供");
		row.put("replytime", ShopAdminServer.now());
		App.back();
		App.click("bt_title_bar_add_add");
		assertTrue(App.has("下个版本提供"));
		assertTrue(App.has("回复时间：" + row.get("replytime")));
	}

	@Test
	public void contactDialsCopiesAndOpensFeedback() {
		App.home();
		App.click("home_tab_personal");
		App.click("personal_login_button");
		App.click("tv_contact_del");
		Intent dial = App.outside.get(App.outside.size() - 1);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + SessionTest.text("tv_contact_del"), dial.getDataString());
		App.click("tv_contact_qq");
		assertEquals(SessionTest.text("tv_contact_qq"), clipboard());
		App.click("tv_contact_feedback");
		assertEquals(FeedbackActivity.class, App.top().getClass());
	}

	@Test
	public void pollingTimesModulesAndCache() throws Exception {
		App.home();
		App.menu("设置");
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		assertFalse(App.has("et_setting_sjq"));
		App.click("tb_setting_ds");
		assertEquals("09:00", SessionTest.text("et_setting_sjq"));
		assertEquals("21:00", SessionTest.text("et_setting_sjz"));
		App.type("et_setting_sjz", "08:30");
		App.click("bt_setting_start");
		assertEquals("截止时间应大于起始时间", App.toast());
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
		App.type("et_setting_sjz", "22:00");
		App.click("bt_setting_start");
		assertEquals("已经启动", App.toast());
		assertEquals("22:00", HomeTest.pref("auto_end_time"));
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		App.click("tb_setting_ds");
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
		// 餐饮 off: its group leaves the feature menu and the function selector
		App.click("tb_setting_cy");
		assertEquals("0", HomeTest.pref("hy_cy"));
		// clear cache deletes the app folder's files
		File cached = new File(Environment.getExternalStorageDirectory(), "examplesoft/cached.jpg");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[] { 1, 2, 3 });
		App.click("bt_setting_clear");
		assertEquals("清除完成！", App.toast());
		assertFalse(cached.exists());
		App.launch();
		App.click("home_tab_personal");
		assertFalse(App.has("ll_personal_cysz"));
		assertTrue(App.has("ll_personal_wxsc"));
		App.longClick("home_tab_cart");
		assertFalse(App.has("ll_personal_cysz"));
		assertTrue(App.has("ll_personal_wxsc"));
	}
}
