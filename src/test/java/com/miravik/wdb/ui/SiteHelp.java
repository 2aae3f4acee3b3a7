package com.miravik.wdb.ui;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.miravik.wdb.widgets.waterfall.WaterFallItem;

import host.App;

/** Steps shared by the WeChat-setup, reply and microsite tests. */
final class SiteHelp {

	private SiteHelp() {
	}

	/** Registers a new account through the app and signs in with it (its weixin is empty: Home opens the setup wizard). */
	static void signUp(String name) {
		App.launch();
		App.click("register");
		App.type("et_register_name", name);
		App.type("et_register_email", name + "@shop.example");
		App.type("et_register_password", "secret1");
		App.type("et_register_password_again", "secret1");
		App.click("bt_register_login");
		App.type("loginpassword", "secret1");
		App.click("login");
	}

	/** True if the app showed this toast since the test began (a later one may hide it). */
	static boolean toasted(String text) {
		return ShadowToast.showedToast(text);
	}

	/** Opens a feature-menu item: the 功能 tab, its group, the item. */
	static void open(String group, String item) {
		App.click("home_tab_personal");
		if (!App.has(item)) {
			App.click(group);
		}
		App.click(item);
	}

	/** Adds an article category and, in it, an article per title (keyword = title + "kw"), through the 图文分类 screens. */
	static void addArticles(String category, String... titles) {
		open("微网站设置", "图文分类");
		App.click("bt_title_bar_add_add");
		App.type("et_article_category_detail_name", category);
		App.click("bt_save_bar_item_save");
		App.longClick(category);
		App.click("打开");
		for (String title : titles) {
			App.click("bt_title_bar_add_add");
			App.type("et_article_detail_title", title);
			App.type("et_article_detail_keyword", title + "kw");
			App.type("et_article_detail_des", title + "简介");
			App.click("bt_save_bar_item_save");
		}
		App.back();
		App.back();
	}

	/** The entries of the shown list dialog (a row's actions). */
	static List<String> choices() {
		android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		List<String> out = new ArrayList<String>();
		for (int i = 0; d.isShowing() && i < d.getListView().getAdapter().getCount(); i++) {
			out.add(String.valueOf(d.getListView().getAdapter().getItem(i)));
		}
		return out;
	}

	/** The pictures of a waterfall gallery, once it has built n of them (it builds them one by one in the background). */
	static List<WaterFallItem> pictures(int n) {
		for (int round = 0; round < 200 && shown().size() < n; round++) {
			App.wait(50);
		}
		App.wait(300);
		return shown();
	}

	static List<WaterFallItem> shown() {
		List<WaterFallItem> out = new ArrayList<WaterFallItem>();
		ViewGroup columns = (ViewGroup) ((ViewGroup) App.view("wf_icon_image_waterfall")).getChildAt(0);
		for (int c = 0; c < columns.getChildCount(); c++) {
			ViewGroup column = (ViewGroup) columns.getChildAt(c);
			for (int i = 0; i < column.getChildCount(); i++) {
				out.add((WaterFallItem) column.getChildAt(i));
			}
		}
		return out;
	}

	/** Long-presses (by its name) the gallery picture whose data has this value under key, once the gallery shows it. */
	static void pick(String key, String value) {
		for (int round = 0; round < 200; round++) {
			for (WaterFallItem item : shown()) {
				if (value.equals(item.getImageData().get(key))) {
					App.longClick(String.valueOf(item.getImageData().get("name")));
					return;
				}
			}
			App.wait(50);
		}
		throw new AssertionError("no picture " + key + "=" + value + " on " + App.describe());
	}
}
