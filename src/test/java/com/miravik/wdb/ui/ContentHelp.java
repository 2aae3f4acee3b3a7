package com.miravik.wdb.ui;

import static host.App.text;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miravik.wdb.widgets.waterfall.WaterFallItem;

import java.io.File;
import java.util.Map;

import host.App;
import shopadmin.ShopAdminServer;

/** Shared steps of the article, album and picker tests. */
final class ContentHelp {

	static int serial;

	/** A name no other test uses. */
	static String unique(String prefix) {
		return prefix + Long.toString(System.currentTimeMillis() % 1000000, 36) + (serial++);
	}

	/** Starts the app (signing in when asked) and opens an item of the feature menu's section. */
	static void menu(String section, String item) {
		App.launch();
		if (App.has("loginaccount")) {
			App.type("loginaccount", "demo");
			App.type("loginpassword", "demodemo");
			App.click("login");
		}
		App.click("home_tab_personal");
		App.click(section);
		App.click(item);
	}

	static void categories() {
		menu("微网站设置", "图文分类");
	}

	/** Adds a top-level category on the category screen, then opens the screen again (the newest categories come first). */
	static void addCategory(String name) {
		App.click("bt_title_bar_add_add");
		App.type("et_article_category_detail_name", name);
		App.click("bt_save_bar_item_save");
		categories();
	}


	/** The entries of the shown list dialog. */
	static java.util.List<String> choices() {
		android.widget.ListView list = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			out.add(String.valueOf(list.getItemAtPosition(i)));
		}
		return out;
	}

	/** Chooses a source in the image picker's dialog. */
	static void source(String name) {
		App.click(name);
		App.button("确定");
	}

	/** Long-presses the picture called name on the shown image wall, once it is built; returns its data. */
	static Map<?, ?> wall(String name) {
		return wall("name", name);
	}

	/** Long-presses the picture whose data has this value under key. */
	static Map<?, ?> wall(String key, String value) {
		for (int i = 0; i < 100; i++) {
			WaterFallItem item = item(App.top().getWindow().getDecorView(), key, value);
			if (item != null) {
				Map<?, ?> data = item.getImageData();
				item.performLongClick();
				App.settle();
				return data;
			}
			App.wait(50);
		}
		throw new AssertionError("no picture " + value + " on " + App.describe());
	}

	/** The names of the pictures on the shown wall, sorted, once it has n of them (and a little after). */
	static java.util.List<String> wallNames(int n) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; i < 100 && names.size() < n; i++) {
			App.wait(i == 0 ? 300 : 50);
			names.clear();
			collect(App.top().getWindow().getDecorView(), names);
		}
		java.util.Collections.sort(names);
		return names;
	}

	static void collect(View v, java.util.List<String> names) {
		if (v instanceof WaterFallItem) {
			names.add((String) ((WaterFallItem) v).getImageData().get("name"));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), names);
			}
		}
	}

	static WaterFallItem item(View v, String key, String value) {
		if (v instanceof WaterFallItem) {
			Map<?, ?> m = ((WaterFallItem) v).getImageData();
			return m != null && value.equals(m.get(key)) ? (WaterFallItem) v : null;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WaterFallItem found = item(((ViewGroup) v).getChildAt(i), key, value);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A picture of the given size that the device's gallery and camera hand back. */
	static File gallery(int width, int height) throws Exception {
		File f = File.createTempFile("gallery", ".png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
		App.gallery = f;
		return f;
	}

	/** The picture the stand-in serves at an address. */
	static java.awt.image.BufferedImage served(String url) throws Exception {
		return javax.imageio.ImageIO.read(new java.net.URL(url));
	}

	/** The demo account's row of a table with the field equal to value, as the stand-in keeps it. */
	static Map<String, String> row(String table, String field, String value) {
		for (Map<String, String> row : ShopAdminServer.get().accounts.get("demo").table(table)) {
			if (value.equals(row.get(field))) {
				return row;
			}
		}
		throw new AssertionError("no " + table + " with " + field + " " + value);
	}
}
