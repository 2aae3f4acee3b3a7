package com.miravik.wdb.ui;

import host.App;
import shopadmin.RepastActions;

/** Shared steps of the restaurant tests (DishTest, RepastOrderTest, RepastTableTest, RepastSettingTest). */
final class RepastHelp {

	private RepastHelp() {
	}

	/** Starts the app (signing in unless still signed in) and opens a 微餐饮 item of the feature menu (cdsz, cydd, ctsz, ctydqk, scsz, wmsz). */
	static void open(String key) {
		App.launch();
		if (App.has("loginaccount")) {
			App.type("loginaccount", "demo");
			App.type("loginpassword", "demodemo");
			App.click("login");
		}
		App.click("home_tab_personal");
		App.click("微餐饮");
		App.click("rl_personal_" + key);
	}

	/** A stored category with its dishes (name, price pairs; on-sale stock 99), as saved through the app. */
	static String category(String name, String... dishes) {
		App.server();
		String sid = RepastActions.add("demo", "dish_sort", "name", name, "des", "", "sorts", "1000").get("id");
		for (int i = 0; i < dishes.length; i += 2) {
			RepastActions.add("demo", "dish", "sid", sid, "name", dishes[i], "price", dishes[i + 1], "unit", "份",
					"instock", "99", "refreshstock", "99", "isopen", "1", "ishot", "0", "istakeout", "1", "isdiscount", "0");
		}
		return sid;
	}

	/** A customer's order (fields as key, value pairs) of the given dishes (name, count pairs), placed through the WeChat site. */
	static java.util.Map<String, String> order(String[] fields, Object... dishes) {
		App.server();
		java.util.Map<String, String> f = new java.util.LinkedHashMap<String, String>();
		for (int i = 0; i < fields.length; i += 2) {
			f.put(fields[i], fields[i + 1]);
		}
		return RepastActions.placeOrder("demo", f, dishes);
	}

	/** A restaurant setting as the settings screen would store it (kconoff "1": stock is managed). */
	static void setting(String key, String value) {
		App.server();
		RepastActions.setting("demo", key, value);
	}
}
