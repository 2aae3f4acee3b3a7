/*
 * Covers the general settings reached after sign-up: the WeChat account form, the company profile
 * with its map position, online payment, one-key menu generation and the setup guide. Most tests
 * sign up a fresh account with a time-based suffix through SiteHelp and fill the WeChat form with
 * fillWxUser. They then reopen the screen to check what was saved. The demo account is used only
 * to show that its WeChat account cannot be changed. Spinners are read back through chosen(),
 * which takes a WxUserItem's name and any other entry's string form.
 */
package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.miravik.wdb.R;

import host.App;

@RunWith(RobolectricTestRunner.class)
public class WxSetupTest {

	static String text(String id) {
		return String.valueOf(((TextView) App.view(id)).getText());
	}

	/**
	 * Works for any checkable view, such as the toggles on the payment screen.
	 */
	static boolean on(String id) {
		return ((Checkable) App.view(id)).isChecked();
	}

	static String chosen(String spinnerId) {
		Spinner s = App.view(spinnerId);
		// An entry that is a WxUserItem is read by getName(); any other entry by its string form.
		return s.getSelectedItem() instanceof WxUserItem ? ((WxUserItem) s.getSelectedItem()).getName() : String.valueOf(s.getSelectedItem());
	}

	/** Fills the shown WeChat account form and saves it. */
	static void fillWxUser(String name, String type) {
		// Every other field is derived from the name. With 茶馆, the WeChat id is 茶馆_wx, the
		// original id is gh_茶馆 and the app id is wxapp茶馆.
		App.type("et_wxuser_mc", name);
		App.type("et_wxuser_wxh", name + "_wx");
		App.type("et_wxuser_ysid", "gh_" + name);
		App.select("sp_wxuser_wxlx", type);
		// App.select settles after each choice, so the province is in place before the city and
		// district are chosen.
		App.select("sp_wxuser_province", "浙江省");
		App.select("sp_wxuser_city", "杭州市");
		App.select("sp_wxuser_dist", "西湖区");
		App.type("et_wxuser_appid", "wxapp" + name);
		App.type("et_wxuser_AppSecret", "secret" + name);
		App.click("bt_save_bar_item_save");
	}

	/** A new account with its WeChat account filled in (type 服务号 unless given). */
	static void newShop(String name, String type) {
		// The suffix keeps accounts apart within a run. Sign-up ends on the one-key screen, which
		// the back then leaves.
		SiteHelp.signUp("shop" + System.nanoTime() % 100000);
		App.back();
		SiteHelp.open("通用设置", "微信设置");
		fillWxUser(name, type);
	}

	@Test
	public void wxAccountSettingsAreSavedAndReadBack() {
		newShop("茶馆", "服务号");
		assertEquals("保存成功！", App.toast());
		SiteHelp.open("通用设置", "微信设置");
		assertEquals("茶馆", text("et_wxuser_mc"));
		assertEquals("茶馆_wx", text("et_wxuser_wxh"));
		assertEquals("服务号", chosen("sp_wxuser_wxlx"));
		assertEquals("浙江省", chosen("sp_wxuser_province"));
		assertEquals("杭州市", chosen("sp_wxuser_city"));
		assertEquals("西湖区", chosen("sp_wxuser_dist"));
		assertEquals("wxapp茶馆", text("et_wxuser_appid"));
		// The API address is a fixed prefix followed by the token the screen shows.
		assertEquals("https://www.shopadmin.example/index.php/api/" + text("tv_wxuser_token"), text("tv_wxuser_api"));
		// Tapping the address copies it to the clipboard, prefixed with 地址:.
		App.click("tv_wxuser_api");
		assertEquals("已经黏贴到剪切板", App.toast());
		android.text.ClipboardManager clip = (android.text.ClipboardManager) App.top().getSystemService("clipboard");
		assertTrue(clip.getText().toString().startsWith("地址:" + text("tv_wxuser_api")));
	}

	@Test
	public void wxAccountFormChecksItsFields() {
		SiteHelp.signUp("wxb" + System.nanoTime() % 100000);
		App.back();
		SiteHelp.open("通用设置", "微信设置");
		// Each save reports the first missing field, in this order: name, WeChat id, original id.
		App.click("bt_save_bar_item_save");
		assertEquals("公众号名称不能为空!", App.toast());
		App.type("et_wxuser_mc", "面馆");
		App.click("bt_save_bar_item_save");
		assertEquals("微信号不能为空!", App.toast());
		App.type("et_wxuser_wxh", "noodle");
		App.click("bt_save_bar_item_save");
		assertEquals("微信原始ID不能为空!", App.toast());
	}

	@Test
	public void demoAccountMayNotChangeTheWxAccount() {
		// The demo account's WeChat settings can be shown but not saved.
		App.home();
		SiteHelp.open("通用设置", "微信设置");
		assertEquals("演示店", text("et_wxuser_mc"));
		App.click("bt_save_bar_item_save");
		assertEquals("测试环境下不允许修改微信配置", App.toast());
	}

	@Test
	public void companyProfileKeepsTheMapPosition() {
		// Set before sign-up so the location screen reports this position, and cleared in finally
		// so other tests do not see it.
		System.setProperty("baidu.location.latitude", "30.259");
		System.setProperty("baidu.location.longitude", "120.13");
		try {
			SiteHelp.signUp("co" + System.nanoTime() % 100000);
			App.back();
			SiteHelp.open("通用设置", "公司设置");
			App.click("bt_save_bar_item_save");
			assertEquals("名称不能为空!", App.toast());
			App.type("et_company_setting_mc", "西湖茶馆有限公司");
			App.type("et_company_setting_jc", "西湖茶馆");
			App.type("et_company_setting_dh", "0571-8888");
			App.type("et_company_setting_sj", "13800000000");
			App.type("et_company_setting_dz", "杭州西湖区1号");
			App.click("et_company_setting_jwd");
			assertEquals(LocationActivity.class, App.top().getClass());
			App.click("确定");
			// The position is written as longitude, then latitude.
			assertEquals("120.13,30.259", text("et_company_setting_jwd"));
			App.click("bt_save_bar_item_save");
			assertEquals("保存成功！", App.toast());
			SiteHelp.open("通用设置", "公司设置");
			assertEquals("西湖茶馆有限公司", text("et_company_setting_mc"));
			assertEquals("杭州西湖区1号", text("et_company_setting_dz"));
			assertEquals("120.13,30.259", text("et_company_setting_jwd"));
		} finally {
			System.clearProperty("baidu.location.latitude");
			System.clearProperty("baidu.location.longitude");
		}
	}

	@Test
	public void payMethodsAreSwitchedOnAfterTheAppIdIsSet() {
		SiteHelp.signUp("pay" + System.nanoTime() % 100000);
		App.back();
		SiteHelp.open("通用设置", "在线支付配置");
		// Without an app id the payment screen cannot be used. The WeChat form is filled first,
		// after which the payment screen is on top.
		assertTrue(SiteHelp.toasted("请先设置您的appid和appsecret！"));
		fillWxUser("支付店", "认证服务号");
		assertEquals(PayActivity.class, App.top().getClass());
		App.click("tb_pay_open");
		App.click("tb_pay_wxpay_open");
		App.click("tb_pay_daofu_open");
		// Switching WeChat Pay on without its parameters fails to save.
		App.click("bt_save_bar_item_save");
		assertEquals("没有保存成功！", App.toast());
		App.click("微信支付参数设置");
		App.click("bt_save_bar_item_save");
		assertEquals("账号不能为空!", App.toast());
		App.type("et_pay_setting_mchid", "1230001");
		App.type("et_pay_setting_new_key", "paykey");
		// The first save is made on the parameter screen and the second on the payment screen,
		// whose toast is checked.
		App.click("bt_save_bar_item_save");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功!！", App.toast());
		SiteHelp.open("通用设置", "在线支付配置");
		// After a reopen, the three toggles switched on stay on and the untouched one stays off.
		assertTrue(on("tb_pay_open") && on("tb_pay_wxpay_open") && on("tb_pay_daofu_open") && !on("tb_pay_dianfu_open"));
		// WeChat Pay's stored flag keeps its settings at hand when the master switch comes on again
		App.click("tb_pay_wxpay_open");
		App.click("tb_pay_open");
		App.click("tb_pay_open");
		assertTrue(App.has("微信支付参数设置"));
		App.click("微信支付参数设置");
		// The saved account number and key come back.
		assertEquals("1230001", text("et_pay_setting_mchid"));
		assertEquals("paykey", text("et_pay_setting_new_key"));
	}

	@Test
	public void oneKeyGenerationAsksForTheWxAccountThenBuildsTheMenu() {
		SiteHelp.signUp("one" + System.nanoTime() % 100000);
		assertEquals(OnekeyActivity.class, App.top().getClass());
		// 微信菜单 is chosen with two of its modules; 团购 is left out and must not appear in the built
		// menu.
		App.click("一键快速生成");
		App.click("微信菜单");
		App.click("微餐饮");
		App.click("微商城");
		App.click("生成");
		App.button("确定");
		// Generating without a WeChat account asks for one first. Once the form is saved, a dialog
		// is closed with 关闭.
		assertTrue(SiteHelp.toasted("请您先填写微信公众账号的相关信息!"));
		fillWxUser("一键店", "服务号");
		App.button("关闭");
		App.back();
		App.back();
		SiteHelp.open("通用设置", "自定义菜单");
		// Only the chosen modules appear as entries of the custom menu.
		assertTrue(App.has("微餐饮") && App.has("微商城") && !App.has("团购"));
	}

	@Test
	public void guideMarksTheStepsDone() {
		SiteHelp.signUp("gd" + System.nanoTime() % 100000);
		App.click("按向导逐步设置");
		assertEquals(GuideActivity.class, App.top().getClass());
		// Filling the WeChat form from the guide returns to the guide.
		App.click("微信设置");
		fillWxUser("向导店", "服务号");
		assertEquals(GuideActivity.class, App.top().getClass());
		// The finished step gets the edit border and a blue down arrow, while the next step keeps
		// another background.
		assertEquals(R.drawable.button_guide_border_edit, shadowOf(((TextView) App.view("tv_guide_fun_1")).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.arrow_down_blue, shadowOf(((ImageView) App.view("iv_guide_arrow_1")).getDrawable()).getCreatedFromResId());
		assertTrue(shadowOf(((TextView) App.view("tv_guide_fun_2")).getBackground()).getCreatedFromResId() != R.drawable.button_guide_border_edit);
	}
}
