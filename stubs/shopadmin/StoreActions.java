// Part of the stand-in for the app's backend (see ShopAdminServer): shop and group-buy.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shop: categories ("store_cat", a tree by parentid; num = its products), their spec and
 * appearance values ("store_norms", type "0"/"1") and attributes ("store_attributes"), products
 * ("store_product") with their price grid ("store_product_detail": format × color), attribute
 * values ("store_product_attribute") and pictures ("store_product_image"), slides and
 * backgrounds ("store_flash"), orders ("store_order", lines in "store_order_line") and the
 * settings record "store_config". Group-buy: deals ("groupon_product") and their orders
 * ("groupon_order"). Customers order through the WeChat site: storeOrder and grouponOrder stand
 * for it.
 */
public final class StoreActions {

	static void register() {
		on("Store/catget", r -> all(r, withNum(r.acct, rows(r, "store_cat"))));
		on("Store/catSet", r -> {
			if (r.get("name").trim().isEmpty()) {
				return fail("名称不能为空");
			}
			r.p.remove("num");
			return ok(withNum(r.acct, store(r, "store_cat")));
		});
		on("Store/catdel", r -> {
			for (Map<String, String> c : r.acct.table("store_cat")) {
				if (r.get("id").equals(c.get("parentid"))) {
					return fail("该分类下还有子分类");
				}
			}
			if (products(r.acct, r.get("id")) > 0) {
				return fail("该分类下还有商品");
			}
			remove(r.acct.table("store_norms"), n -> r.get("id").equals(n.get("catid")));
			remove(r.acct.table("store_attributes"), n -> r.get("id").equals(n.get("catid")));
			return del("store_cat").run(r);
		});

		on("Store/norms", r -> all(r, rows(r, "store_norms", "catid", "type")));
		on("Store/normsset", r -> r.get("value").trim().isEmpty() ? fail("值不能为空") : ok(store(r, "store_norms")));
		on("Store/normsDel", del("store_norms"));
		on("Store/attributes", r -> all(r, rows(r, "store_attributes", "catid")));
		on("Store/attributeset", r -> r.get("name").trim().isEmpty() || r.get("value").trim().isEmpty()
				? fail("名称和值不能为空") : ok(store(r, "store_attributes")));
		on("Store/attributedel", del("store_attributes"));

		on("Store/product", list("store_product", "catid"));
		on("Store/getpa", StoreActions::productAttr);
		on("Store/productSave", StoreActions::saveProduct);
		on("Store/del", r -> {
			Map<String, String> p = r.acct.find("store_product", r.get("id"));
			if (p == null) {
				return fail("没有找到要删除的记录");
			}
			for (String t : new String[] { "store_product_detail", "store_product_attribute", "store_product_image" }) {
				remove(r.acct.table(t), row -> p.get("id").equals(row.get("pid")));
			}
			r.acct.table("store_product").remove(p);
			return ok("1");
		});
		on("Store/move", r -> {
			Map<String, String> p = r.acct.find("store_product", r.get("id"));
			if (p == null || r.acct.find("store_cat", r.get("catid")) == null) {
				return fail("没有找到商品或分类");
			}
			p.put("catid", r.get("catid"));
			return ok(p);
		});

		on("Store/flash", r -> all(r, rows(r, "store_flash", "type")));
		on("Store/flashadd", save("store_flash"));
		on("Store/flashdel", del("store_flash"));

		on("Store/orders", r -> orders(r, "store_order"), r -> setOrders(r, "store_order"));
		on("Store/deleteOrder", r -> {
			remove(r.acct.table("store_order_line"), line -> ids(r).contains(line.get("oid")));
			return del("store_order").run(r);
		});
		on("Store/orderInfo", r -> all(r, orderLines(r.acct, r.get("id"))));
		on("Store/uporder", r -> setOrders(r, "store_order"));
		on("Store/setting", r -> {
			// a new shop: cash on delivery off (paymode 0), the default template (tpid 0), no free-shipping sum or points
			for (String f : new String[] { "tpid", "paymode", "price", "score" }) {
				r.acct.record("store_config").putIfAbsent(f, "0");
			}
			return record("store_config").run(r);
		});

		on("Groupon/products", list("groupon_product"));
		on("Groupon/set", r -> {
			if (r.get("name").trim().isEmpty() || r.get("price").trim().isEmpty()) {
				return fail("名称和价格不能为空");
			}
			Map<String, String> p = store(r, "groupon_product");
			// the detail screen sends the deadline as enddate and reads it back as endtime
			p.put("endtime", p.get("enddate"));
			return ok(p);
		});
		on("Groupon/del", del("groupon_product"));
		on("Groupon/index", r -> orders(r, "groupon_order"), r -> setOrders(r, "groupon_order"));
		on("Groupon/deleteOrder", del("groupon_order"));
		on("Groupon/orderInfo", r -> {
			Map<String, String> o = r.acct.find("groupon_order", r.get("id"));
			List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
			if (o != null) {
				Map<String, String> line = new LinkedHashMap<String, String>();
				line.put("name", o.get("name"));
				line.put("count", o.get("total"));
				line.put("price", o.get("unitprice"));
				line.put("logourl", o.get("logourl"));
				lines.add(line);
			}
			return all(r, lines);
		});
	}

	/** All rows at once; count is their number (0: the app says there is nothing). */
	static Map<String, Object> all(Req r, List<Map<String, String>> rows) {
		Map<String, Object> m = ok(rows);
		m.put("count", rows.size());
		return m;
	}

	static int products(Account a, String catId) {
		int n = 0;
		for (Map<String, String> p : a.table("store_product")) {
			if (catId.equals(p.get("catid"))) {
				n++;
			}
		}
		return n;
	}

	static List<Map<String, String>> withNum(Account a, List<Map<String, String>> cats) {
		for (Map<String, String> c : cats) {
			withNum(a, c);
		}
		return cats;
	}

	static Map<String, String> withNum(Account a, Map<String, String> cat) {
		cat.put("num", String.valueOf(products(a, cat.get("id"))));
		return cat;
	}

	static List<Map<String, String>> of(Account a, String table, String key, String value) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : a.table(table)) {
			if (value.equals(row.get(key))) {
				out.add(row);
			}
		}
		return out;
	}

	static List<Map<String, String>> norms(Account a, String catId, String type) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : of(a, "store_norms", "catid", catId)) {
			if (type.equals(n.get("type"))) {
				out.add(n);
			}
		}
		return out;
	}

	/**
	 * The product screen's data: the category's spec and appearance values and attributes (with
	 * the product's own values where it has them), and for a stored product its price grid,
	 * pictures and the spec/appearance ids its grid uses.
	 */
	static Map<String, Object> productAttr(Req r) {
		Account a = r.acct;
		String catId = r.get("catid");
		Map<String, String> product = a.find("store_product", r.get("id"));
		String pid = product == null ? "" : product.get("id");
		Map<String, Object> m = ok("");
		m.put("formatData", norms(a, catId, "0"));
		m.put("colorData", norms(a, catId, "1"));
		List<Map<String, String>> attrs = new ArrayList<Map<String, String>>();
		for (Map<String, String> attr : of(a, "store_attributes", "catid", catId)) {
			Map<String, String> own = null;
			for (Map<String, String> v : of(a, "store_product_attribute", "pid", pid)) {
				if (attr.get("id").equals(v.get("aid"))) {
					own = v;
				}
			}
			if (own == null) {
				own = new LinkedHashMap<String, String>();
				own.put("aid", attr.get("id"));
				own.put("name", attr.get("name"));
				own.put("value", attr.get("value"));
			}
			attrs.add(own);
		}
		m.put("attributeData", attrs);
		List<Map<String, String>> grid = of(a, "store_product_detail", "pid", pid);
		Set<String> formats = new LinkedHashSet<String>();
		Set<String> colors = new LinkedHashSet<String>();
		for (Map<String, String> g : grid) {
			formats.add(g.get("format"));
			colors.add(g.get("color"));
		}
		formats.remove("0");
		colors.remove("0");
		m.put("productDetailData", grid);
		m.put("imageList", of(a, "store_product_image", "pid", pid));
		m.put("formatList", new ArrayList<String>(formats));
		m.put("colorList", new ArrayList<String>(colors));
		return m;
	}

	/** Saves a product; its price grid (norms), attribute values and pictures come as JSON lists. */
	static Map<String, Object> saveProduct(Req r) throws Exception {
		if (r.get("name").trim().isEmpty() || r.get("price").trim().isEmpty()) {
			return fail("名称和价格不能为空");
		}
		if (r.acct.find("store_cat", r.get("catid")) == null) {
			return fail("没有找到分类");
		}
		String norms = r.p.remove("norms");
		String attribute = r.p.remove("attribute");
		String images = r.p.remove("images");
		Map<String, String> p = store(r, "store_product");
		if (norms != null) {
			keep(r.acct, "store_product_detail", p.get("id"), objects(norms), "format", "color", "price", "vprice", "num");
		}
		if (attribute != null) {
			keep(r.acct, "store_product_attribute", p.get("id"), objects(attribute), "aid", "name", "value");
		}
		if (images != null) {
			keep(r.acct, "store_product_image", p.get("id"), objects(images), "image");
		}
		return ok(p);
	}

	/** Replaces a product's rows in a table by the sent list, keeping the ids of the rows sent with one. */
	static void keep(Account a, String table, String pid, List<Map<String, String>> sent, String... fields) {
		List<Map<String, String>> old = of(a, table, "pid", pid);
		a.table(table).removeAll(old);
		for (Map<String, String> o : sent) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			String id = o.get("id");
			row.put("id", id == null || !contains(old, id) ? String.valueOf(IDS.incrementAndGet()) : id);
			row.put("pid", pid);
			for (String f : fields) {
				row.put(f, o.get(f) == null ? "" : o.get(f));
			}
			a.table(table).add(row);
		}
	}

	/** Reads a JSON list of flat objects, as the app's Gson writes a list of string maps. */
	static List<Map<String, String>> objects(String json) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		Map<String, String> o = null;
		String key = null;
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c == '{') {
				o = new LinkedHashMap<String, String>();
				out.add(o);
			} else if (c == '"' || (c != ',' && c != ':' && c != '}' && c != ']' && c != '[' && c > ' ')) {
				StringBuilder sb = new StringBuilder();
				int j = c == '"' ? i + 1 : i;
				for (; j < json.length() && (c == '"' ? json.charAt(j) != '"' : ",}]".indexOf(json.charAt(j)) < 0); j++) {
					char d = json.charAt(j);
					if (c == '"' && d == '\\') {
						d = json.charAt(++j);
						if (d == 'u') {
							d = (char) Integer.parseInt(json.substring(j + 1, j + 5), 16);
							j += 4;
						} else if (d == 'n') {
							d = '\n';
						} else if (d == 't') {
							d = '\t';
						}
					}
					sb.append(d);
				}
				i = c == '"' ? j : j - 1;
				String text = c == '"' ? sb.toString() : sb.toString().trim();
				if (key == null) {
					key = text;
				} else {
					o.put(key, text);
					key = null;
				}
			}
		}
		return out;
	}

	static boolean contains(List<Map<String, String>> rows, String id) {
		for (Map<String, String> row : rows) {
			if (id.equals(row.get("id"))) {
				return true;
			}
		}
		return false;
	}

	// ---- orders ----

	/** A page of orders, newest first, filtered as the search screen sends it (paid, sent, keyword, start, end); "last" keeps paging stable. */
	static Map<String, Object> orders(Req r, String table) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		int last = r.num("last", 0);
		String keyword = r.get("keyword").trim();
		for (Map<String, String> o : rows(r, table)) {
			String day = o.get("time").substring(0, 10);
			if ((last > 0 && Integer.parseInt(o.get("id")) > last)
					|| (!r.get("paid").isEmpty() && !r.get("paid").equals(flag(o.get("paid"))))
					|| (!r.get("sent").isEmpty() && !r.get("sent").equals(flag(o.get("sent"))))
					|| (!keyword.isEmpty() && !(o.get("orderid") + " " + o.get("truename") + " " + o.get("tel")).contains(keyword))
					|| (!r.get("start").isEmpty() && day.compareTo(r.get("start")) < 0)
					|| (!r.get("end").isEmpty() && day.compareTo(r.get("end")) > 0)) {
				continue;
			}
			out.add(o);
		}
		return page(r, out);
	}

	static String flag(String v) {
		return "1".equals(v) ? "1" : "0";
	}

	/** Updates the orders named by id/ids: handled, and from the detail screen paid, sent and the logistics. */
	static Map<String, Object> setOrders(Req r, String table) {
		int n = 0;
		for (String id : ids(r)) {
			Map<String, String> o = r.acct.find(table, id);
			if (o == null) {
				continue;
			}
			for (String f : new String[] { "handled", "paid", "sent", "logistics", "logisticsid" }) {
				if (r.p.containsKey(f)) {
					o.put(f, r.get(f));
				}
			}
			n++;
		}
		return n == 0 ? fail("没有找到订单") : ok(String.valueOf(n));
	}

	static List<Map<String, String>> orderLines(Account a, String orderId) {
		List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
		for (Map<String, String> line : of(a, "store_order_line", "oid", orderId)) {
			Map<String, String> out = new LinkedHashMap<String, String>(line);
			Map<String, String> p = a.find("store_product", line.get("pid"));
			Map<String, String> cat = p == null ? null : a.find("store_cat", p.get("catid"));
			Map<String, String> format = a.find("store_norms", line.get("format"));
			Map<String, String> color = a.find("store_norms", line.get("color"));
			if (format != null) {
				out.put("formatTitle", cat == null ? "" : cat.get("norms"));
				out.put("formatName", format.get("value"));
			}
			if (color != null) {
				out.put("colorTitle", cat == null ? "" : cat.get("color"));
				out.put("colorName", color.get("value"));
			}
			lines.add(out);
		}
		return lines;
	}

	static Map<String, String> newOrder(Account a, String table, String truename, String tel, String address) {
		Map<String, String> o = new LinkedHashMap<String, String>();
		o.put("id", String.valueOf(IDS.incrementAndGet()));
		o.put("time", now());
		o.put("orderid", o.get("time").replaceAll("\\D", "") + o.get("id"));
		o.put("truename", truename);
		o.put("tel", tel);
		o.put("address", address);
		o.put("paid", "0");
		o.put("sent", "0");
		o.put("handled", "0");
		o.put("logistics", "");
		o.put("logisticsid", "");
		a.table(table).add(o);
		return o;
	}


	static String money(double v) {
		return String.format("%.2f", v);
	}

	/**
	 * A customer orders from the account's shop: each line is {product id, spec value id or "0",
	 * appearance value id or "0", count}. A line costs the product's grid price for that spec and
	 * appearance, else the product's price. Returns the order's id.
	 */
	public static String storeOrder(String username, String truename, String tel, String address, String[]... lines) {
		synchronized (get()) {
			Account a = account(username);
			double price = 0;
			int total = 0;
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String[] l : lines) {
				Map<String, String> p = a.find("store_product", l[0]);
				int num = Integer.parseInt(l[3]);
				if (p == null || num <= 0) {
					throw new IllegalArgumentException("没有找到商品或数量不对");
				}
				String each = p.get("price");
				for (Map<String, String> g : of(a, "store_product_detail", "pid", p.get("id"))) {
					if (l[1].equals(g.get("format")) && l[2].equals(g.get("color"))) {
						each = g.get("price");
					}
				}
				Map<String, String> line = new LinkedHashMap<String, String>();
				line.put("pid", p.get("id"));
				line.put("name", p.get("name"));
				line.put("logourl", p.get("logourl") == null ? "" : p.get("logourl"));
				line.put("format", l[1]);
				line.put("color", l[2]);
				line.put("num", String.valueOf(num));
				line.put("price", each);
				rows.add(line);
				price += Double.parseDouble(each) * num;
				total += num;
			}
			Map<String, String> o = newOrder(a, "store_order", truename, tel, address);
			o.put("price", money(price));
			o.put("total", String.valueOf(total));
			for (Map<String, String> line : rows) {
				line.put("id", String.valueOf(IDS.incrementAndGet()));
				line.put("oid", o.get("id"));
				a.table("store_order_line").add(line);
			}
			return o.get("id");
		}
	}

	/** A customer joins a group-buy deal with count shares at the deal's price; returns the order's id. */
	public static String grouponOrder(String username, String truename, String tel, String address, String dealId, int count) {
		synchronized (get()) {
			Account a = account(username);
			Map<String, String> p = a.find("groupon_product", dealId);
			if (p == null || count <= 0) {
				throw new IllegalArgumentException("没有找到团购或数量不对");
			}
			Map<String, String> o = newOrder(a, "groupon_order", truename, tel, address);
			o.put("pid", p.get("id"));
			o.put("name", p.get("name"));
			o.put("logourl", p.get("logourl") == null ? "" : p.get("logourl"));
			o.put("unitprice", p.get("price"));
			o.put("total", String.valueOf(count));
			o.put("price", money(Double.parseDouble(p.get("price")) * count));
			return o.get("id");
		}
	}
}
