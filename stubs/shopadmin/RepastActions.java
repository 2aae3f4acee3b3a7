// Part of the stand-in for the app's backend (see ShopAdminServer): restaurant menu, orders, tables and their settings.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RepastActions {

	static final String[] DISH_FIELDS = { "sid", "name", "price", "unit", "des", "sort", "instock", "refreshstock", "ishot",
			"isopen", "istakeout", "isdiscount", "image" };
	static final String[] TABLE_FIELDS = { "name", "num", "isbox", "isorder", "status", "image" };
	static final String[] SETTING_FIELDS = { "starttime", "endtime", "discount", "subscription", "kconoff", "dishsame",
			"offtable", "istakeaway", "issalenum", "nowpay", "imgs" };
	static final String[] DISHOUT_FIELDS = { "area", "permin", "pricing", "removing", "sendtime", "stype", "zc_sdate", "zc_edate" };

	static void register() {
		// ---- dish categories: num is counted from the stored dishes, kconoff (stock managed) comes from the settings ----
		on("Repast/sort", r -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : sorted(r.acct.table("dish_sort"), "sorts")) {
				out.add(withNum(r.acct, row));
			}
			Map<String, Object> m = out.isEmpty() ? fail("没有分类") : ok(out);
			m.put("count", out.size());
			m.put("kconoff", kconoff(r.acct));
			return m;
		});
		on("Repast/sortadd", r -> {
			if (r.get("name").trim().isEmpty()) {
				return fail("名称不能为空");
			}
			Map<String, String> row = row(r, "dish_sort");
			row.put("name", r.get("name"));
			row.put("des", r.get("des"));
			row.put("sorts", r.get("sort").isEmpty() ? "1000" : r.get("sort"));
			return ok(withNum(r.acct, row));
		});
		on("Repast/sortdel", r -> {
			Map<String, String> row = r.acct.find("dish_sort", r.get("sid"));
			if (row == null) {
				return fail("没有找到该分类");
			}
			if (dishesOf(r.acct, row.get("id")).size() > 0) {
				return fail("本分类下面还有菜品，不能删除");
			}
			r.acct.table("dish_sort").remove(row);
			return ok(row.get("id"));
		});
		// Sets on-sale stock to the refresh stock: sid "0" = all categories; force "1" = every dish, else only sold-out ones.
		on("Repast/refreshStock", r -> {
			String sid = r.get("sid");
			if (!sid.equals("0") && r.acct.find("dish_sort", sid) == null) {
				return fail("没有找到该分类");
			}
			int n = 0;
			for (Map<String, String> dish : r.acct.table("dish")) {
				if ((sid.equals("0") || sid.equals(dish.get("sid"))) && (r.get("force").equals("1") || number(dish.get("instock")) == 0)) {
					dish.put("instock", String.valueOf(number(dish.get("refreshstock"))));
					n++;
				}
			}
			return ok(String.valueOf(n));
		});

		// ---- dishes ----
		on("Repast/dish", r -> {
			List<Map<String, String>> out = sorted(dishesOf(r.acct, r.get("sid")), "sort");
			Map<String, Object> m = out.isEmpty() ? fail("本分类下没有菜品") : ok(out);
			m.put("count", out.size());
			return m;
		});
		on("Repast/dishadd", r -> {
			if (r.get("name").trim().isEmpty() || r.get("unit").trim().isEmpty()) {
				return fail("名称和单位不能为空");
			}
			if (r.acct.find("dish_sort", r.get("sid")) == null) {
				return fail("没有找到该分类");
			}
			try {
				Double.parseDouble(r.get("price"));
			} catch (NumberFormatException e) {
				return fail("价格必须是数字");
			}
			Map<String, String> row = row(r, "dish");
			for (String f : DISH_FIELDS) {
				if (r.p.containsKey(f)) {
					row.put(f, r.get(f));
				}
			}
			return ok(row);
		});
		on("Repast/dishdel", del("dish"));
		on("Repast/dishmv", r -> {
			Map<String, String> dish = r.acct.find("dish", r.get("id"));
			if (dish == null || r.acct.find("dish_sort", r.get("sid")) == null) {
				return fail("没有找到菜品或分类");
			}
			dish.put("sid", r.get("sid"));
			return ok(dish);
		});

		// ---- orders (customers place them through placeOrder) ----
		on("Repast/orders", r -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			List<String> types = Arrays.asList(r.get("takeaway").split(","));
			for (Map<String, String> o : rows(r, "dish_order", "paid", "isuse")) {
				if ((r.get("takeaway").isEmpty() || types.contains(o.get("takeaway"))) && newerNot(r, o)
						&& hasKeyword(r.get("keyword"), o, "orderid", "name", "tel", "address", "tablename")
						&& inDates(r, o.get("time"))) {
					out.add(o);
				}
			}
			return out.isEmpty() ? fail("没有订单") : page(r, out);
		});
		on("Repast/orderInfo", r -> {
			Map<String, String> o = r.acct.find("dish_order", r.get("id"));
			if (o == null) {
				return fail("没有找到订单");
			}
			List<Map<String, String>> adds = new ArrayList<Map<String, String>>();
			for (Map<String, String> a : r.acct.table("dish_order")) {
				if (o.get("id").equals(a.get("originalid"))) {
					adds.add(a);
				}
			}
			Map<String, Object> m = ok(o);
			m.put("adddata", adds);
			return m;
		});
		on("Repast/uporder", r -> {
			Map<String, String> o = r.acct.find("dish_order", r.get("id"));
			if (o == null || !flag(r.get("paid")) || !flag(r.get("isuse"))) {
				return fail("没有找到订单");
			}
			o.put("paid", r.get("paid"));
			o.put("isuse", r.get("isuse"));
			return ok(o);
		});
		// Queues the order's ticket for the printer again: it shows as not printed until the printer takes it.
		on("Repast/reprint", r -> {
			Map<String, String> o = r.acct.find("dish_order", r.get("oid"));
			if (o == null) {
				return fail("没有找到订单");
			}
			o.put("printed", "0");
			return ok(o.get("id"));
		});
		// Table bookings: the booked ("0") orders that hold a table.
		on("Repast/detail", r -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : rows(r, "dish_order")) {
				if ("0".equals(o.get("takeaway")) && !o.get("tableid").isEmpty()
						&& hasKeyword(r.get("keyword"), o, "name", "tel", "tablename") && inDates(r, o.get("reservetime"))) {
					Map<String, String> b = new LinkedHashMap<String, String>();
					b.put("orid", o.get("id"));
					b.put("tname", o.get("tablename"));
					for (String f : new String[] { "name", "sex", "tel", "reservetime", "price", "paid", "isuse", "isbox" }) {
						b.put(f, o.get(f));
					}
					out.add(b);
				}
			}
			return out.isEmpty() ? fail("没有订单") : page(r, out);
		});

		// The WeChat site's order entry for the shop (see WapActions; the start's "site order" command): the order's fields and
		// dishes "NAME*COUNT,…".
		on("Wap/order", r -> {
			Map<String, String> fields = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> e : r.p.entrySet()) {
				if (!isTransport(e.getKey()) && !e.getKey().equals("dishes")) {
					fields.put(e.getKey(), e.getValue());
				}
			}
			List<Object> dishes = new ArrayList<Object>();
			for (String d : r.get("dishes").split(",")) {
				int star = d.lastIndexOf('*');
				if (star > 0) {
					dishes.add(d.substring(0, star));
					dishes.add(number(d.substring(star + 1)));
				}
			}
			try {
				return ok(placeOrder(r.acct.user.get("username"), fields, dishes.toArray()));
			} catch (IllegalArgumentException e) {
				return fail(e.getMessage());
			}
		});

		// ---- dining tables ----
		on("Repast/index", r -> {
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> t : rows(r, "repast_table")) {
				if (newerNot(r, t)) {
					out.add(t);
				}
			}
			return out.isEmpty() ? fail("没有数据") : page(r, out);
		});
		on("Repast/add", r -> {
			if (r.get("name").trim().isEmpty() || number(r.get("num")) <= 0) {
				return fail("名称和容纳人数不能为空");
			}
			Map<String, String> row = row(r, "repast_table");
			for (String f : TABLE_FIELDS) {
				if (r.p.containsKey(f)) {
					row.put(f, r.get(f));
				}
			}
			return ok(row);
		});
		on("Repast/del", del("repast_table"));
		// status "0"/"1" for the table with the id, "a0"/"a1" for every table.
		on("Repast/uptable", r -> {
			String status = r.get("status");
			boolean all = status.startsWith("a");
			String to = all ? status.substring(1) : status;
			Map<String, String> one = r.acct.find("repast_table", r.get("id"));
			if (!flag(to) || (!all && one == null)) {
				return fail("没有保存成功");
			}
			int n = 0;
			for (Map<String, String> t : r.acct.table("repast_table")) {
				if (all || t == one) {
					t.put("status", to);
					n++;
				}
			}
			return ok(String.valueOf(n));
		});

		// ---- restaurant and take-away settings ----
		on("Repast/company_get", r -> {
			Map<String, String> rec = r.acct.record("repast_setting");
			return rec.isEmpty() ? fail("还没有设置") : ok(rec);
		});
		on("Repast/company", r -> {
			Map<String, String> rec = r.acct.record("repast_setting");
			for (String f : SETTING_FIELDS) {
				if (r.p.containsKey(f)) {
					rec.put(f, r.get(f));
				}
			}
			return ok(rec);
		});
		on("Repast/doset", r -> {
			Map<String, String> rec = r.acct.record("dish_out");
			if (rec.isEmpty()) {
				return fail("还没有设置");
			}
			Map<String, Object> m = ok(pick(rec, DISHOUT_FIELDS));
			List<String> img = new ArrayList<String>();
			List<String> tourl = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				img.add(rec.get("img[" + i + "]"));
				tourl.add(rec.get("tourl[" + i + "]"));
			}
			Map<String, Object> image = new LinkedHashMap<String, Object>();
			image.put("img", img);
			image.put("tourl", tourl);
			m.put("image", image);
			return m;
		}, r -> {
			if (!r.get("stype").equals("1") && !r.get("stype").equals("2")) {
				return fail("没有保存成功");
			}
			Map<String, String> rec = r.acct.record("dish_out");
			for (String f : DISHOUT_FIELDS) {
				rec.put(f, r.get(f));
			}
			for (int i = 0; i < 4; i++) {
				rec.put("img[" + i + "]", r.get("img[" + i + "]"));
				rec.put("tourl[" + i + "]", r.get("tourl[" + i + "]"));
			}
			return ok(pick(rec, DISHOUT_FIELDS));
		});
	}

	/**
	 * A customer's order as the WeChat site places it (nothing in the app creates one). fields: takeaway ("0" booking,
	 * "1" take-away, "2" at a table), tablename (a stored table's name), name, sex, tel, address, nums, reservetime, des,
	 * paid, paystr, originalid (the order this one adds to), time (seconds; now if absent). dishes: stored dish names and
	 * counts in pairs ("宫保鸡丁", 2, …). The price is computed from the stored dishes; while stock is managed the
	 * ordered counts come off the on-sale stock. Returns the stored order.
	 */
	public static Map<String, String> placeOrder(String username, Map<String, String> fields, Object... dishes) {
		ShopAdminServer s = get();
		synchronized (s) {
			Account a = s.accounts.get(username);
			Map<String, String> o = new LinkedHashMap<String, String>();
			String id = String.valueOf(IDS.incrementAndGet());
			o.put("id", id);
			o.put("orderid", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id);
			o.put("time", String.valueOf(System.currentTimeMillis() / 1000));
			for (String f : new String[] { "takeaway", "tablename", "name", "sex", "tel", "address", "des", "paystr", "reservetime" }) {
				o.put(f, "");
			}
			o.put("nums", "1");
			o.put("paid", "0");
			o.put("isuse", "0");
			o.put("printed", "1");
			o.put("originalid", "0");
			o.put("addid", "");
			o.putAll(fields);
			Map<String, String> table = null;
			for (Map<String, String> t : a.table("repast_table")) {
				if (t.get("name").equals(o.get("tablename"))) {
					table = t;
				}
			}
			if (!o.get("tablename").isEmpty() && table == null) {
				throw new IllegalArgumentException("没有这个餐台: " + o.get("tablename"));
			}
			o.put("tableid", table == null ? "" : table.get("id"));
			o.put("isbox", table == null ? "0" : table.get("isbox"));
			boolean stock = "1".equals(kconoff(a));
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			double price = 0;
			for (int i = 0; i < dishes.length; i += 2) {
				Map<String, String> dish = null;
				for (Map<String, String> d : a.table("dish")) {
					if (d.get("name").equals(dishes[i])) {
						dish = d;
					}
				}
				int count = (Integer) dishes[i + 1];
				if (dish == null || (stock && number(dish.get("instock")) < count)) {
					throw new IllegalArgumentException("没有这个菜品或库存不足: " + dishes[i]);
				}
				if (stock) {
					dish.put("instock", String.valueOf(number(dish.get("instock")) - count));
				}
				Map<String, String> line = new LinkedHashMap<String, String>();
				line.put("name", dish.get("name"));
				line.put("num", String.valueOf(count));
				line.put("price", dish.get("price"));
				info.put(String.valueOf(i / 2), line);
				price += Double.parseDouble(dish.get("price")) * count;
			}
			o.put("info", toJson(info));
			o.put("price", String.format("%.2f", price));
			Map<String, String> original = a.find("dish_order", o.get("originalid"));
			if (original != null) {
				original.put("addid", original.get("addid").isEmpty() ? id : original.get("addid") + "," + id);
				o.put("originalorderid", original.get("orderid"));
			}
			a.table("dish_order").add(o);
			return o;
		}
	}

	/** Stores a row ("dish_sort", "dish", "repast_table") as the app's save would, for a try or a test to start from. */
	public static Map<String, String> add(String username, String table, String... keyValues) {
		synchronized (get()) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("id", String.valueOf(IDS.incrementAndGet()));
			row.put("time", now());
			for (int i = 0; i < keyValues.length; i += 2) {
				row.put(keyValues[i], keyValues[i + 1]);
			}
			get().accounts.get(username).table(table).add(row);
			return row;
		}
	}

	/** Sets restaurant settings (e.g. kconoff "1": stock managed), as the settings screen's save would. */
	public static void setting(String username, String key, String value) {
		synchronized (get()) {
			get().accounts.get(username).record("repast_setting").put(key, value);
		}
	}

	// ---- helpers ----

	/** The row with the request's id, or a new one (numeric increasing id) added to the table. */
	static Map<String, String> row(Req r, String table) {
		Map<String, String> row = r.acct.find(table, r.get("id"));
		if (row == null) {
			row = new LinkedHashMap<String, String>();
			row.put("id", String.valueOf(IDS.incrementAndGet()));
			row.put("time", now());
			r.acct.table(table).add(row);
		}
		return row;
	}

	static List<Map<String, String>> dishesOf(Account a, String sid) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> d : a.table("dish")) {
			if (sid.equals(d.get("sid"))) {
				out.add(d);
			}
		}
		return out;
	}

	static Map<String, String> withNum(Account a, Map<String, String> category) {
		Map<String, String> m = new LinkedHashMap<String, String>(category);
		m.put("num", String.valueOf(dishesOf(a, category.get("id")).size()));
		return m;
	}

	static String kconoff(Account a) {
		String k = a.record("repast_setting").get("kconoff");
		return k == null ? "0" : k;
	}

	/** Rows in the order of a numeric field, then as stored. */
	static List<Map<String, String>> sorted(List<Map<String, String>> rows, String field) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>(rows);
		out.sort(Comparator.comparingInt(row -> number(row.get(field))));
		return out;
	}

	static Map<String, String> pick(Map<String, String> rec, String... fields) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String f : fields) {
			m.put(f, rec.get(f));
		}
		return m;
	}


	static boolean flag(String s) {
		return s.equals("0") || s.equals("1");
	}

	/** A later page's "last" (the newest id of page 1) leaves out what came in since. */
	static boolean newerNot(Req r, Map<String, String> row) {
		int last = number(r.get("last"));
		return last == 0 || number(row.get("id")) <= last;
	}

	static boolean hasKeyword(String keyword, Map<String, String> row, String... fields) {
		if (keyword.trim().isEmpty()) {
			return true;
		}
		for (String f : fields) {
			if (row.get(f) != null && row.get(f).contains(keyword.trim())) {
				return true;
			}
		}
		return false;
	}

	/** The day of a time (seconds, or yyyy-MM-dd …) lies within the request's start and end days (yyyy-MM-dd). */
	static boolean inDates(Req r, String time) {
		String day = time == null || time.isEmpty() ? "" : time.contains("-") ? time.substring(0, Math.min(10, time.length()))
				: new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(time) * 1000));
		return (r.get("start").isEmpty() || day.compareTo(r.get("start")) >= 0) && (r.get("end").isEmpty() || day.compareTo(r.get("end")) <= 0);
	}
}
