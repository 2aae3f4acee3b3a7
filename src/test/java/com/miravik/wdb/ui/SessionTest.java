/*
 * Covers the session life cycle against the ShopAdminServer test server: the start-up version
 * check, sign-in checks, registration, password recovery by mail, the exit paths, the background
 * alarm for new orders, and the download of a newer version. account creates a fresh user directly
 * on the server, and login also signs in through App.login. Tests that change server fields
 * (vercheck, latestVersion, latestFile), the App/glv action or the JDK response cache put them
 * back in finally blocks. Notifications and alarms are read from Robolectric shadows, polling with
 * App.wait until they appear.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.miravik.wdb.R;

import host.App;
import shopadmin.RepastActions;
import shopadmin.ShopAdminServer;

/** Start, version check, sign-in, registration, password recovery, log out, and the background services. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	/**
	 * Seven characters, so it passes the six-character minimum that loginChecksNameAndPassword
	 * checks.
	 */
	static final String PASSWORD = "secret1";

	/** A new account on the stand-in (its own data, so tests don't share shortcuts or lists). */
	static ShopAdminServer.Account account(String prefix) {
		App.server();
		// The suffix is nanoTime modulo 100000000, up to eight digits; the same name also builds
		// the email, WeChat fields and invite code.
		String name = prefix + (System.nanoTime() % 100000000);
		Map<String, String> u = new LinkedHashMap<String, String>();
		u.put("username", name);
		u.put("password", PASSWORD);
		u.put("email", name + "@shop.example");
		u.put("wxname", "店" + name);
		u.put("weixin", "wx_" + name);
		u.put("invitecode", "C" + name);
		u.put("createtime", ShopAdminServer.now());
		// The returned Account gives tests the user map and the account's tables and records.
		return ShopAdminServer.get().addAccount(u);
	}

	static ShopAdminServer.Account login(String prefix) {
		ShopAdminServer.Account a = account(prefix);
		App.login(a.user.get("username"), PASSWORD);
		return a;
	}

	static String text(String id) {
		// String.valueOf turns any CharSequence from getText into a String; this local helper is
		// used instead of the one in App.
		return String.valueOf(((TextView) App.view(id)).getText());
	}

	/** Registers through the login screen's register button. */
	static void register(String name, String invite) {
		App.click("register");
		App.type("et_register_name", name);
		App.type("et_register_email", name + "@shop.example");
		App.type("et_register_password", PASSWORD);
		App.type("et_register_password_again", PASSWORD);
		App.type("et_register_invate", invite);
		App.click("bt_register_login");
	}

	static Notification notification(int id) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls up to 300 times with 20 ms waits, about 6 seconds, and returns null if nothing was
		// posted under that id.
		for (int i = 0; i < 300 && shadowOf(nm).getNotification(id) == null; i++) {
			App.wait(20);
		}
		return shadowOf(nm).getNotification(id);
	}

	@Test
	public void splashChecksTheVersionThenOpensLoginOrHome() {
		App.launch();
		assertEquals(LoginActivity.class, App.top().getClass());
		App.click("tv_login_demo");
		App.click("login");
		assertEquals(IndexActivity.class, App.top().getClass());
		// signed in: the next start goes straight home
		App.launch();
		assertEquals(IndexActivity.class, App.top().getClass());
		assertEquals("演示店", text("tv_index_wxmc"));
	}

	@Test
	public void loginChecksNameAndPassword() {
		App.launch();
		App.click("login");
		// The login checks run in order: user name, then password, then a password length of at
		// least 6.
		assertEquals("请输入用户名!", App.toast());
		App.type("loginaccount", "demo");
		App.click("login");
		assertEquals("请输入密码!", App.toast());
		App.type("loginpassword", "12345");
		App.click("login");
		assertEquals("密码最少6位!", App.toast());
		App.type("loginpassword", "demodem0");
		// the addresses the app asks for (the JDK offers each to a response cache first)
		final List<String> addresses = new ArrayList<String>();
		// The JDK offers each request to the default ResponseCache; get records the URI and
		// returns null, so every request still goes to the server, and put returns null, so
		// nothing is cached.
		ResponseCache.setDefault(new ResponseCache() {
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				addresses.add(uri.toString());
				return null;
			}

			public CacheRequest put(URI uri, URLConnection connection) {
				return null;
			}
		});
		try {
			App.click("login");
		} finally {
			// Cleared in finally so no later request is recorded or sent through this cache.
			ResponseCache.setDefault(null);
		}
		assertEquals("密码或用户名错误！", App.toast());
		assertEquals(LoginActivity.class, App.top().getClass());
		// the password goes in the request's body, not in its address
		assertTrue(addresses.toString().contains("checkLogin"));
		assertFalse(addresses.toString().contains("demodem0"));
	}

	@Test
	public void versionCheckFailuresStayOnSplash() throws Exception {
		ShopAdminServer s = App.server();
		// the stand-in leaves "t" out of the signature, the app (not told yet) signs it: code 1000
		s.vercheck = "t";
		try {
			App.launch();
		} finally {
			s.vercheck = "";
		}
		assertEquals("网络验证出现问题，请联系软件开发公司！", App.toast());
		assertEquals(SplashActivity.class, App.top().getClass());
		// Keeps the registered App/glv action from the server's private static ACTIONS map, so it
		// can be put back after being replaced by one that throws.
		Map<String, ShopAdminServer.Action> actions = ReflectionHelpers.getStaticField(ShopAdminServer.class, "ACTIONS");
		ShopAdminServer.Action glv = actions.get("App/glv");
		ShopAdminServer.on("App/glv", r -> {
			throw new IllegalStateException("server down");
		});
		try {
			App.launch();
		} finally {
			ShopAdminServer.on("App/glv", glv);
		}
		// A failing server gives the network toast instead of the signature one, and the app again
		// stays on the splash screen.
		assertEquals("网络连接问题，请检查一下网络！", App.toast());
		assertEquals(SplashActivity.class, App.top().getClass());
	}

	@Test
	public void signingLeavesOutTheNamesTheVersionCheckNames() {
		ShopAdminServer.Account a = login("sig");
		ShopAdminServer s = ShopAdminServer.get();
		s.vercheck = "mail";
		try {
			// the app still signs "email": the stand-in refuses the request
			App.click("index_logo_image");
			App.click("tv_userinfo_yxdz");
			App.type("tv_userinfo_xyxdz", "first@shop.com");
			App.button("确定");
			// The refused request leaves the stored email unchanged; the final assertion shows
			// that only the second address reached the account.
			assertEquals("没有保存成功！", App.toast());
			// after a new start the version check has told the app
			App.launch();
			App.click("index_logo_image");
			App.click("tv_userinfo_yxdz");
			App.type("tv_userinfo_xyxdz", "second@shop.com");
			App.button("确定");
			assertEquals("保存成功!！", App.toast());
		} finally {
			s.vercheck = "";
		}
		assertEquals("second@shop.com", a.user.get("email"));
	}

	@Test
	public void registerReturnsTheNameToLogin() {
		String name = "reg" + (System.nanoTime() % 10000000);
		App.launch();
		App.click("register");
		// An empty form is refused with the user-name check before anything is sent.
		App.click("bt_register_login");
		assertEquals("用户名不能为空!", App.toast());
		App.back();
		register(name, "");
		assertEquals("注册成功！", App.toast());
		register(name, "");
		// A second registration with the same name is refused by the server.
		assertEquals("用户名已存在", App.toast());
		App.back();
		// Going back from registration leaves the registered name filled in on the login screen.
		assertEquals(name, text("loginaccount"));
		App.type("loginpassword", PASSWORD);
		App.click("login");
		// no WeChat account yet: the set-up wizard opens over the home tabs
		assertEquals("您的微信平台未配置完成，请按向导做配置。", App.toast());
		assertEquals(OnekeyActivity.class, App.top().getClass());
		App.back();
		assertTrue(text("tv_index_notice").contains("欢迎注册" + name));
	}

	@Test
	public void findPasswordMailsANewOne() {
		ShopAdminServer.Account a = account("pwd");
		String name = a.user.get("username");
		App.launch();
		App.click("find_password");
		App.type("et_login_password_dlm", name);
		App.type("et_login_password_yxdz", "other@shop.example");
		App.click("bt_save_bar_item_save");
		assertEquals("登陆名与邮箱地址不匹配", App.toast());
		App.type("et_login_password_yxdz", name + "@shop.example");
		App.click("bt_save_bar_item_save");
		assertTrue(App.has("新密码已发送到您的邮箱：" + name + "@shop.example"));
		App.button("确定");
		assertEquals(name, text("loginaccount"));
		String mail = a.record("mail").get("content");
		// The server records the sent mail, and the new password is the text after its full-width
		// colon.
		App.type("loginpassword", mail.substring(mail.indexOf('：') + 1));
		App.click("login");
		assertEquals(IndexActivity.class, App.top().getClass());
	}

	@Test
	public void logOutAndExit() {
		login("out");
		// 功能 → 退出登录: token and sign-in flag cleared, the process ends
		App.click("home_tab_personal");
		App.click("personal_exit");
		// Cancelling the confirmation keeps the session, so the exit is started again.
		App.click("取消");
		App.click("personal_exit");
		// The test expects exit status 0 from the click that confirms the log out.
		assertEquals(Integer.valueOf(0), App.exitOf(() -> App.click("tv_order_detail_lxr_title")));
		App.launch();
		assertEquals(LoginActivity.class, App.top().getClass());
		// 更多 → 退出: every screen closes
		App.home();
		App.click("home_tab_personal");
		App.click("personal_more_button");
		App.click("more_exit");
		App.button("确定");
		// After 更多 → 退出 no activity is left on top.
		assertNull(App.top());
		// options menu → 退出: the app starts again
		App.launch();
		App.menu("退出");
		App.button("确定");
		assertEquals(IndexActivity.class, App.top().getClass());
		// dashboard: Back twice ends the process
		App.back();
		assertEquals("再按一次退出程序", App.toast());
		assertEquals(Integer.valueOf(0), App.exitOf(App::back));
	}

	@Test
	public void newOrdersAlarmNotifies() {
		ShopAdminServer.Account a = account("svc");
		String name = a.user.get("username");
		// Two restaurant orders, then one row added straight to store_order, give the expected
		// counts of 2 restaurant orders, 1 product order and 0 group-buy orders.
		RepastActions.placeOrder(name, new LinkedHashMap<String, String>());
		RepastActions.placeOrder(name, new LinkedHashMap<String, String>());
		Map<String, String> storeOrder = new LinkedHashMap<String, String>();
		storeOrder.put("id", "1000000");
		a.table("store_order").add(storeOrder);
		App.login(name, PASSWORD);
		App.menu("设置");
		// The timer toggle must be on before the start button starts the service.
		App.click("tb_setting_ds");
		App.click("bt_setting_start");
		assertEquals("已经启动", App.toast());
		App.fireAlarms();
		assertEquals("您有:2个订餐订单,1个商品订单,0个团购订单 点击查看!", lastOrderText());
		// the restaurant orders seen in the order list no longer count as new
		App.back();
		App.click("home_tab_search");
		RepastActions.placeOrder(name, new LinkedHashMap<String, String>());
		App.fireAlarms();
		// Only the order placed after the order list was viewed counts, so the restaurant count
		// drops from 2 to 1.
		assertEquals("您有:1个订餐订单,1个商品订单,0个团购订单 点击查看!", lastOrderText());
	}

	static String lastOrderText() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = notification(20150618);
		// Cancelling all notifications makes the next call wait for a newly posted one instead of
		// reading this one again.
		nm.cancelAll();
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// Polls up to 100 times with 20 ms waits for the service to schedule its next alarm.
		for (int i = 0; i < 100 && shadowOf(am).getScheduledAlarms().isEmpty(); i++) {
			App.wait(20);
		}
		// the service sets its next alarm itself
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		// The notification uses a custom content view, so it is inflated to read the title
		// TextView.
		TextView title = n.contentView.apply(RuntimeEnvironment.getApplication(), null).findViewById(R.id.last_order_notificationTitle);
		return title.getText().toString();
	}

	@Test
	public void newerVersionIsDownloaded() throws Exception {
		ShopAdminServer s = App.server();
		// nanoTime makes the bytes differ between runs, so the saved file can only match if this
		// run downloaded it.
		byte[] apk = ("apk " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
		// The file is written under the server's upload folder, read from the shopadmin.dir
		// property with target/shopadmin as the default, so the server can serve it by the name
		// set in latestFile.
		File served = new File(System.getProperty("shopadmin.dir", "target/shopadmin"), "uploads/wdb-9.apk");
		served.getParentFile().mkdirs();
		Files.write(served.toPath(), apk);
		// Version 9 is offered as newer for this launch only; the finally block sets the version
		// back to 1 and the file name back to empty.
		s.latestVersion = 9;
		s.latestFile = "wdb-9.apk";
		try {
			App.launch();
		} finally {
			s.latestVersion = 1;
			s.latestFile = "";
		}
		// The download runs while the login screen is shown.
		assertEquals(LoginActivity.class, App.top().getClass());
		// Polls until the download notification carries a text, then checks that it reports
		// success.
		for (int i = 0; i < 300 && notification(20150617).extras.getCharSequence(Notification.EXTRA_TEXT) == null; i++) {
			App.wait(20);
		}
		assertEquals("下载成功，点击安装", String.valueOf(notification(20150617).extras.getCharSequence(Notification.EXTRA_TEXT)));
		File saved = new File(Environment.getExternalStorageDirectory(), "examplesoft/download/wdb-9.apk");
		// The file saved under external storage must hold exactly the served bytes.
		assertEquals(new String(apk, StandardCharsets.UTF_8), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
	}
}
