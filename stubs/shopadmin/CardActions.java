// Part of the stand-in for the app's backend (see ShopAdminServer): member cards.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Member cards (table "card") and what hangs on a card by its "cardid": card-number batches
 * ("card_create"), points rules ("card_exchange", one a card), notices, privileges, coupons and gift
 * certificates ("card_coupon", by type), opening gifts ("card_gift"), slides ("card_focus"),
 * members ("card_member") with their purchases ("card_expense") and sign-ins ("card_sign"); and the
 * shop's staff ("card_staff"). Customers join a card and sign in on the WeChat site, not in the app:
 * the public static methods {@link #join} and {@link #signIn} stand for that.
 */
public final class CardActions {

	static void register() {
		on("Member_card/index", r -> {
			List<Map<String, String>> cards = new ArrayList<Map<String, String>>();
			for (Map<String, String> c : r.acct.table("card")) {
				cards.add(withMembers(r.acct, c));
			}
			Map<String, Object> m = all(cards);
			m.put("upyun", "https://" + HOST);
			return m;
		});
		on("Member_card/design", r -> {
			if (r.get("cardname").trim().isEmpty()) {
				return fail("会员卡名称不能为空");
			}
			return ok(withMembers(r.acct, store(r, "card")));
		});
		on("Member_card/delete", r -> {
			if (members(r.acct, r.get("id")) > 0) {
				return fail("该会员卡下还有会员，不能删除");
			}
			return del("card").run(r);
		});

		// Card-number batches: a batch covers the numbers startnum+1 … endnum and must start at or
		// after the end of the card's earlier batches; "used" counts the members given its numbers.
		on("Member_card/create", r -> {
			List<Map<String, String>> batches = new ArrayList<Map<String, String>>();
			for (Map<String, String> b : rows(r, "card_create", "cardid")) {
				batches.add(withUsed(r.acct, b));
			}
			return all(batches);
		});
		on("Member_card/create_add", r -> {
			if (r.acct.find("card", r.get("cardid")) == null) {
				return fail("会员卡不存在");
			}
			int start = r.num("startnum", -1);
			int end = r.num("endnum", -1);
			int lastend = lastEnd(r.acct, r.get("cardid"));
			if (start < 0 || end <= start) {
				return fail("卡号范围不正确");
			}
			if (start < lastend) {
				return fail("卡号起不能小于已开卡号止" + lastend);
			}
			r.p.put("num", String.valueOf(end - start));
			Map<String, String> row = withUsed(r.acct, store(r, "card_create"));
			row.put("lastend", String.valueOf(end));
			return ok(row);
		});
		on("Member_card/create_del", r -> {
			Map<String, String> b = r.acct.find("card_create", r.get("id"));
			if (b != null && used(r.acct, b) > 0) {
				return fail("该号段的卡已经被领取过，不能删除");
			}
			return del("card_create").run(r);
		});

		// Points rules: "everyday" points for each daily sign-in, "reward" points for each yuan spent.
		on("Member_card/exchange", r -> {
			Map<String, String> rule = exchange(r.acct, r.get("cardid"));
			return rule == null ? fail("还没有积分设置") : ok(rule);
		});
		on("Member_card/exchange_save", r -> {
			try {
				new BigDecimal(r.get("everyday").trim());
				new BigDecimal(r.get("reward").trim());
			} catch (NumberFormatException e) {
				return fail("积分必须是数字");
			}
			Map<String, String> rule = exchange(r.acct, r.get("cardid"));
			if (rule != null) {
				r.p.put("id", rule.get("id"));
			}
			return ok(store(r, "card_exchange"));
		});

		on("Member_card/notice", list("card_notice", "cardid"));
		on("Member_card/noticeSet", r -> r.get("title").trim().isEmpty() ? fail("通知标题不能为空") : ok(store(r, "card_notice")));
		on("Member_card/noticedel", del("card_notice"));

		on("Member_card/privilege", r -> all(rows(r, "card_privilege", "cardid")));
		on("Member_card/privilege_add", r -> r.get("title").trim().isEmpty() ? fail("特权名称不能为空") : ok(created(r, "card_privilege")));
		on("Member_card/privilege_del", del("card_privilege"));

		// Vouchers (type 0), coupons (type 1) and gift certificates (type 2): "count" is how many
		// members were given it (by an opening gift); attr "1" marks those meant as opening gifts.
		on("Member_card/coupon", r -> {
			Map<String, Object> m = page(r, rows(r, "card_coupon", "cardid", "type"));
			for (Object c : (List<?>) m.get("data")) {
				withCount(r.acct, (Map<String, String>) c);
			}
			return m;
		});
		Action saveCoupon = r -> r.get("title").trim().isEmpty() ? fail("名称不能为空") : ok(withCount(r.acct, created(r, "card_coupon")));
		on("Member_card/coupon_add", saveCoupon);
		on("Member_card/integral_add", saveCoupon);
		on("Member_card/coupon_del", del("card_coupon"));
		on("Member_card/couponselect", r -> {
			List<Map<String, String>> open = new ArrayList<Map<String, String>>();
			for (Map<String, String> c : rows(r, "card_coupon", "cardid")) {
				if ("1".equals(c.get("attr"))) {
					open.add(withCount(r.acct, c));
				}
			}
			return page(r, open);
		});

		// Opening gifts: type 1 gives "item_value" points, type 2 gives the coupon whose id is
		// "item_value"; only those with is_open "1" are given to a member who joins.
		on("Member_card/gifts", list("card_gift", "cardid"));
		on("Member_card/edit_gifts", r -> {
			if (r.get("name").trim().isEmpty()) {
				return fail("名称不能为空");
			}
			if ("2".equals(r.get("type"))) {
				Map<String, String> c = r.acct.find("card_coupon", r.get("item_value"));
				if (c == null || !c.get("cardid").equals(r.get("cardid"))) {
					return fail("请选择本会员卡的优惠券");
				}
			}
			return ok(store(r, "card_gift"));
		});
		on("Member_card/del_gifts", del("card_gift"));

		on("Member_card/focus", r -> {
			List<Map<String, String>> slides = new ArrayList<Map<String, String>>();
			for (Map<String, String> s : r.acct.table("card_focus")) {
				if (s.get("cardid").equals(r.get("cardid"))) {
					slides.add(s);
				}
			}
			return all(slides);
		});
		on("Member_card/focusedit", save("card_focus"));
		on("Member_card/focusDel", del("card_focus"));

		// Members: searchkey matches a part of the card number, WeChat name, real name or phone.
		on("Member_card/members", r -> {
			List<Map<String, String>> found = new ArrayList<Map<String, String>>();
			String key = r.get("searchkey").trim();
			for (Map<String, String> m : rows(r, "card_member", "cardid")) {
				if (key.isEmpty() || contains(m, key, "cardnum", "wechaname", "truename", "tel")) {
					found.add(m);
				}
			}
			return page(r, found);
		});
		on("Member_card/member_del", r -> {
			Map<String, String> m = r.acct.find("card_member", r.get("id"));
			if (m == null || !m.get("cardid").equals(r.get("cardid"))) {
				return fail("没有找到该会员");
			}
			r.acct.table("card_member").remove(m);
			return ok(m.get("id"));
		});
		on("Member_card/member", r -> all(rows(r, "card_expense", "wecha_id")));
		on("Member_card/signrecords", list("card_sign", "wecha_id"));
		on("Member_card/useRecord_del", r -> {
			int n = remove(r.acct.table("card_expense"), row -> row.get("id").equals(r.get("id")))
					+ remove(r.acct.table("card_sign"), row -> row.get("id").equals(r.get("id")));
			return n == 0 ? fail("没有找到要删除的记录") : ok(String.valueOf(n));
		});
		on("Member_card/memberExpense", r -> {
			Map<String, String> m = member(r.acct, r.get("cardid"), r.get("wecha_id"));
			BigDecimal money;
			try {
				money = new BigDecimal(r.get("money").trim());
			} catch (NumberFormatException e) {
				money = BigDecimal.ZERO;
			}
			if (m == null) {
				return fail("没有找到该会员");
			}
			if (money.signum() <= 0) {
				return fail("消费金额不正确");
			}
			Map<String, String> rule = exchange(r.acct, m.get("cardid"));
			BigDecimal reward = rule == null ? BigDecimal.ZERO : number(rule.get("reward"));
			BigDecimal score = money.multiply(reward).setScale(0, RoundingMode.DOWN);
			m.put("expensetotal", plain(number(m.get("expensetotal")).add(money)));
			m.put("total_score", plain(number(m.get("total_score")).add(score)));
			Map<String, String> rec = record(r.acct, "card_expense", m);
			rec.put("expense", plain(money));
			rec.put("score", plain(score));
			Map<String, Object> reply = ok(m);
			reply.put("expensetotal", m.get("expensetotal"));
			reply.put("total_score", m.get("total_score"));
			return reply;
		});

		on("Member_card/staff", r -> {
			List<Map<String, String>> staff = new ArrayList<Map<String, String>>();
			for (Map<String, String> s : rows(r, "card_staff")) {
				staff.add(withoutPassword(s));
			}
			return all(staff);
		});
		on("Member_card/staffSet", r -> {
			String username = r.get("username").trim();
			if (r.get("name").trim().isEmpty() || username.isEmpty()) {
				return fail("名称和登录名不能为空");
			}
			for (Map<String, String> s : r.acct.table("card_staff")) {
				if (s.get("username").equals(username) && !s.get("id").equals(r.get("id"))) {
					return fail("登录名已存在");
				}
			}
			if (r.acct.find("card_staff", r.get("id")) == null && r.get("password").isEmpty()) {
				return fail("登录密码不能为空");
			}
			return ok(withoutPassword(store(r, "card_staff")));
		});
		on("Member_card/staffDel", del("card_staff"));
	}

	// ---- what customers do on the WeChat site ----

	/**
	 * A customer joins the card: takes the next free number of the card's batches and the card's
	 * open opening gifts. fields are name/value pairs of the profile (wecha_id, wechaname, truename,
	 * tel, sex, qq, bornyear, bornmonth, bornday, portrait). Returns the member, or null when no
	 * number is free.
	 */
	public static Map<String, String> join(String username, String cardid, String... fields) {
		synchronized (get()) {
			Account a = get().accounts.get(username);
			List<Map<String, String>> batches = new ArrayList<Map<String, String>>(a.table("card_create"));
			batches.sort((x, y) -> Integer.parseInt(x.get("startnum")) - Integer.parseInt(y.get("startnum")));
			for (Map<String, String> b : batches) {
				int used = used(a, b);
				if (!b.get("cardid").equals(cardid) || used >= Integer.parseInt(b.get("num"))) {
					continue;
				}
				Map<String, String> m = new LinkedHashMap<String, String>();
				m.put("id", String.valueOf(IDS.incrementAndGet()));
				m.put("cardid", cardid);
				m.put("createid", b.get("id"));
				m.put("cardnum", freeNumber(a, b));
				for (int i = 0; i + 1 < fields.length; i += 2) {
					m.put(fields[i], fields[i + 1]);
				}
				m.put("getcardtime", seconds());
				m.put("expensetotal", "0");
				BigDecimal score = BigDecimal.ZERO;
				for (Map<String, String> g : a.table("card_gift")) {
					if (g.get("cardid").equals(cardid) && "1".equals(g.get("is_open"))) {
						if ("1".equals(g.get("type"))) {
							score = score.add(number(g.get("item_value")));
						} else {
							Map<String, String> claim = record(a, "card_coupon_claim", m);
							claim.put("couponid", g.get("item_value"));
						}
					}
				}
				m.put("total_score", plain(score));
				a.table("card_member").add(m);
				return new LinkedHashMap<String, String>(m);
			}
			return null;
		}
	}

	/**
	 * The member with this WeChat id signs in: once a day, for the card's "everyday" points. Returns
	 * false when there is no such member or it signed in today already.
	 */
	public static boolean signIn(String username, String wechaId) {
		synchronized (get()) {
			Account a = get().accounts.get(username);
			Map<String, String> m = member(a, "", wechaId);
			String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
			if (m == null) {
				return false;
			}
			for (Map<String, String> s : a.table("card_sign")) {
				if (s.get("wecha_id").equals(wechaId) && s.get("day").equals(today)) {
					return false;
				}
			}
			Map<String, String> rule = exchange(a, m.get("cardid"));
			BigDecimal points = rule == null ? BigDecimal.ZERO : number(rule.get("everyday"));
			Map<String, String> sign = record(a, "card_sign", m);
			sign.put("sign_time", sign.remove("time"));
			sign.put("day", today);
			sign.put("expense", plain(points));
			m.put("total_score", plain(number(m.get("total_score")).add(points)));
			return true;
		}
	}

	// ---- helpers ----

	/** Rows not paged: all of them, count = their number. */
	static Map<String, Object> all(List<Map<String, String>> rows) {
		Map<String, Object> m = ok(rows);
		m.put("count", rows.size());
		return m;
	}

	/** Saves like store, and stamps a new row's create_time. */
	static Map<String, String> created(Req r, String table) {
		boolean isNew = r.acct.find(table, r.get("id")) == null;
		Map<String, String> row = store(r, table);
		if (isNew) {
			row.put("create_time", seconds());
		}
		return row;
	}

	static int members(Account a, String cardid) {
		int n = 0;
		for (Map<String, String> m : a.table("card_member")) {
			n += m.get("cardid").equals(cardid) ? 1 : 0;
		}
		return n;
	}

	static Map<String, String> withMembers(Account a, Map<String, String> card) {
		card.put("members", String.valueOf(members(a, card.get("id"))));
		return card;
	}

	static int used(Account a, Map<String, String> batch) {
		int n = 0;
		for (Map<String, String> m : a.table("card_member")) {
			n += batch.get("id").equals(m.get("createid")) ? 1 : 0;
		}
		return n;
	}

	/** The batch's lowest card number that no member holds (a deleted member's number is free again). */
	static String freeNumber(Account a, Map<String, String> batch) {
		java.util.Set<String> held = new java.util.HashSet<String>();
		for (Map<String, String> m : a.table("card_member")) {
			if (batch.get("id").equals(m.get("createid"))) {
				held.add(m.get("cardnum"));
			}
		}
		for (int n = Integer.parseInt(batch.get("startnum")) + 1;; n++) {
			String cardnum = batch.get("cardno") + "-" + pad(n);
			if (!held.contains(cardnum)) {
				return cardnum;
			}
		}
	}

	static Map<String, String> withUsed(Account a, Map<String, String> batch) {
		batch.put("used", String.valueOf(used(a, batch)));
		return batch;
	}

	static int lastEnd(Account a, String cardid) {
		int last = 0;
		for (Map<String, String> b : a.table("card_create")) {
			if (b.get("cardid").equals(cardid)) {
				last = Math.max(last, Integer.parseInt(b.get("endnum")));
			}
		}
		return last;
	}

	static Map<String, String> withCount(Account a, Map<String, String> coupon) {
		int n = 0;
		for (Map<String, String> c : a.table("card_coupon_claim")) {
			n += coupon.get("id").equals(c.get("couponid")) ? 1 : 0;
		}
		coupon.put("count", String.valueOf(n));
		return coupon;
	}

	static Map<String, String> exchange(Account a, String cardid) {
		for (Map<String, String> e : a.table("card_exchange")) {
			if (cardid.equals(e.get("cardid"))) {
				return e;
			}
		}
		return null;
	}

	/** The member with this WeChat id (on this card unless cardid is empty), newest first. */
	static Map<String, String> member(Account a, String cardid, String wechaId) {
		List<Map<String, String>> all = a.table("card_member");
		for (int i = all.size() - 1; i >= 0; i--) {
			Map<String, String> m = all.get(i);
			if (wechaId.equals(m.get("wecha_id")) && (cardid.isEmpty() || cardid.equals(m.get("cardid")))) {
				return m;
			}
		}
		return null;
	}

	/** A new row of a member's records, stamped now. */
	static Map<String, String> record(Account a, String table, Map<String, String> member) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("id", String.valueOf(IDS.incrementAndGet()));
		row.put("cardid", member.get("cardid"));
		row.put("cardnum", member.get("cardnum"));
		row.put("wecha_id", member.get("wecha_id"));
		row.put("time", seconds());
		a.table(table).add(row);
		return row;
	}

	static boolean contains(Map<String, String> row, String key, String... fields) {
		for (String f : fields) {
			if (row.get(f) != null && row.get(f).contains(key)) {
				return true;
			}
		}
		return false;
	}

	static Map<String, String> withoutPassword(Map<String, String> staff) {
		Map<String, String> copy = new LinkedHashMap<String, String>(staff);
		copy.remove("password");
		return copy;
	}

	static BigDecimal number(String s) {
		try {
			return new BigDecimal(s == null ? "0" : s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String plain(BigDecimal d) {
		return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
	}

	static String pad(int n) {
		return String.format("%08d", n);
	}

	static String seconds() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
