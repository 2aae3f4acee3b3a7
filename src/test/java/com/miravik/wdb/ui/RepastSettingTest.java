/*
 * Drives the restaurant settings screen (opened with "scsz") and the take-away settings screen
 * (opened with "wmsz") through the UI on a 4000dp-tall screen configuration. Each test types
 * values, presses the save bar button and reopens the screen with RepastHelp.open, then checks
 * that the values come back or that a bad time range is refused with a toast. The helper on reads
 * the checked state of toggles and radio buttons.
 */
package com.miravik.wdb.ui;

import static host.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import host.App;

/** Restaurant (送餐) settings and take-away (外卖) settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class RepastSettingTest {


	/**
	 * Looks the view up by its id name and reads its checked state; the cast throws
	 * ClassCastException if that id names a view that is not a CompoundButton.
	 */
	static boolean on(String id) {
		return ((CompoundButton) App.view(id)).isChecked();
	}

	@Test
	public void restaurantSettingsAreSavedAndReloaded() {
		RepastHelp.open("scsz");
		// The toggle's stored state is unknown when the test starts, so it is recorded before the
		// click; the last assertion expects the opposite, and the test passes whichever state was
		// saved earlier.
		boolean dishsame = on("tb_repast_setting_dishsame");
		App.type("et_repast_setting_start", "09:00");
		App.type("et_repast_setting_end", "21:30");
		App.type("et_repast_setting_discount", "9.5");
		App.type("et_repast_setting_subscription", "100");
		App.click("tb_repast_setting_dishsame");
		// The spinner is saved twice with different choices, 需要 and then 不要, so the reloads show
		// that the stored choice really changes rather than matching a default.
		App.select("sp_repast_setting_nowpay", "需要");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		RepastHelp.open("scsz");
		assertEquals("需要", ((Spinner) App.view("sp_repast_setting_nowpay")).getSelectedItem());
		App.select("sp_repast_setting_nowpay", "不要");
		App.click("bt_save_bar_item_save");
		// This reload follows a save that only changed the spinner, so the asserts below also show
		// that the fields typed before the first save survived a second save.
		RepastHelp.open("scsz");
		assertEquals("不要", ((Spinner) App.view("sp_repast_setting_nowpay")).getSelectedItem());
		assertEquals("09:00", text("et_repast_setting_start"));
		assertEquals("21:30", text("et_repast_setting_end"));
		assertEquals("9.5", text("et_repast_setting_discount"));
		assertEquals("100", text("et_repast_setting_subscription"));
		assertEquals(!dishsame, on("tb_repast_setting_dishsame"));
	}

	@Test
	public void openingHoursMustEndAfterTheyStart() {
		RepastHelp.open("scsz");
		// Equal start and end times are refused, so the end must be strictly later than the start.
		App.type("et_repast_setting_start", "18:00");
		App.type("et_repast_setting_end", "18:00");
		App.click("bt_save_bar_item_save");
		assertEquals("截止时间应大于起始时间", App.toast());
		RepastHelp.open("wmsz");
		App.type("et_repast_setting_start", "22:00");
		// The take-away screen applies the same rule, and a range that crosses midnight is refused
		// too: 02:00 is not later than 22:00.
		App.type("et_repast_setting_end", "02:00");
		App.click("bt_save_bar_item_save");
		assertEquals("截止时间应大于起始时间", App.toast());
	}

	@Test
	public void takeAwaySettingsAreSavedAndReloaded() {
		RepastHelp.open("wmsz");
		App.click("rd_repast_setting_stype2");
		// Choosing the second charge type relabels the pricing field as the starting price; this
		// is checked before anything is typed.
		assertEquals("起  步  价：", text("tv_repast_setting_pricing"));
		App.type("et_repast_setting_start", "10:00");
		App.type("et_repast_setting_end", "20:00");
		App.type("et_repast_setting_pricing", "20");
		App.type("et_repast_setting_permin", "15");
		App.type("et_repast_setting_removing", "5");
		App.type("et_repast_dishout_area", "三环以内");
		App.type("et_repast_dishout_sendtime", "40分钟");
		App.type("et_repast_dishout_tourl2", "https://www.shopadmin.example/menu");
		App.click("bt_save_bar_item_save");
		assertEquals("保存成功！", App.toast());
		RepastHelp.open("wmsz");
		assertTrue(on("rd_repast_setting_stype2"));
		assertEquals("20", text("et_repast_setting_pricing"));
		assertEquals("15", text("et_repast_setting_permin"));
		assertEquals("5", text("et_repast_setting_removing"));
		assertEquals("三环以内", text("et_repast_dishout_area"));
		assertEquals("40分钟", text("et_repast_dishout_sendtime"));
		assertEquals("10:00", text("et_repast_setting_start"));
		assertEquals("https://www.shopadmin.example/menu", text("et_repast_dishout_tourl2"));
	}
}
