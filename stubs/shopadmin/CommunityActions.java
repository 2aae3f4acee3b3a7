// Part of the stand-in for the app's backend (see ShopAdminServer): message board, forum and statistics.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages (table "leave") and their replies ("leave_reply"), forum topics ("forum_topic") and their
 * replies ("forum_thread"), the forum settings (record "forum_config"), follow/unfollow events
 * ("fans_event") and the statistics computed from those events and from the orders in "dish_order"
 * and "store_order" (fields `time` and `price`). Customers write messages,
 * topics and replies and follow the account on the WeChat site, not in the app: the public static
 * methods below stand for that side.
 */
public final class CommunityActions {

	static void register() {
		// 留言板
		on("Reply/index", list("leave"));
		on("Reply/checkOne", check("leave"));
		on("Reply/deled", delWith("leave", "leave_reply", "msgid"));
		on("Reply/reply", r -> page(r, rows(r, "leave_reply", "msgid")));
		on("Reply/replyChked", check("leave_reply"));
		on("Reply/replyDeled", del("leave_reply"));
		on("Reply/addreply", CommunityActions::addReply);
		// 论坛
		on("Forum/index", list("forum_topic"));
		on("Forum/checkTopics", check("forum_topic"));
		on("Forum/delTopics", delWith("forum_topic", "forum_thread", "tid"));
		on("Forum/comment", CommunityActions::threadReplies);
		on("Forum/checkComment", check("forum_thread"));
		on("Forum/delComment", del("forum_thread"));
		on("Forum/config", r -> r.acct.record("forum_config").isEmpty() ? fail("论坛尚未设置") : ok(r.acct.record("forum_config")));
		on("Forum/set", CommunityActions::setConfig);
		// 统计
		on("Requerydata/syear", CommunityActions::fansYear);
		on("Requerydata/index", CommunityActions::fansMonth);
		on("Requerydata/dorderyear", r -> ordersYear(r, "dish_order"));
		on("Requerydata/dorders", r -> ordersMonth(r, "dish_order"));
		on("Requerydata/porderyear", r -> ordersYear(r, "store_order"));
		on("Requerydata/porders", r -> ordersMonth(r, "store_order"));
	}

	/** Marks the row with the request's id as checked. */
	static Action check(final String table) {
		return r -> {
			Map<String, String> row = r.acct.find(table, r.get("id"));
			if (row == null) {
				return fail("没有找到记录");
			}
			row.put("checked", "1");
			return ok(row);
		};
	}

	/** Deletes the row with the request's id and the rows of another table that belong to it. */
	static Action delWith(final String table, final String children, final String parentKey) {
		return r -> {
			String id = r.get("id");
			if (remove(r.acct.table(table), row -> id.equals(row.get("id"))) == 0) {
				return fail("没有找到要删除的记录");
			}
			remove(r.acct.table(children), row -> id.equals(row.get(parentKey)));
			return ok("1");
		};
	}

	/** The merchant's reply to a message (differ 1): stored as a checked reply and returned. */
	static Map<String, Object> addReply(Req r) {
		if (r.acct.find("leave", r.get("message_id")) == null) {
			return fail("没有找到留言");
		}
		if (r.get("content").trim().isEmpty()) {
			return fail("回复内容不能为空");
		}
		Map<String, String> row = newRow(r.acct, "leave_reply");
		row.put("msgid", r.get("message_id"));
		row.put("name", r.acct.user.get("wxname"));
		row.put("reply", r.get("content"));
		row.put("differ", r.get("differ").isEmpty() ? "1" : r.get("differ"));
		row.put("checked", "1");
		return ok(row);
	}

	/** A topic's replies, oldest first (the floors count up from the topic itself). */
	static Map<String, Object> threadReplies(Req r) {
		List<Map<String, String>> rows = rows(r, "forum_thread", "tid");
		java.util.Collections.reverse(rows);
		return page(r, rows);
	}

	static Map<String, Object> setConfig(Req r) {
		if (r.get("forumname").trim().isEmpty()) {
			return fail("名称不能为空");
		}
		Map<String, String> rec = r.acct.record("forum_config");
		for (Map.Entry<String, String> e : r.p.entrySet()) {
			if (!isTransport(e.getKey())) {
				rec.put(e.getKey(), e.getValue());
			}
		}
		return ok(rec);
	}

	// ---- statistics ----

	/** The last twelve months up to this one, oldest first, as {year, month}. */
	static List<int[]> lastYear() {
		List<int[]> months = new ArrayList<int[]>();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -11);
		for (int i = 0; i < 12; i++) {
			months.add(new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1 });
			c.add(Calendar.MONTH, 1);
		}
		return months;
	}

	/** Year, month and day of a "yyyy-MM-dd …" time (or of seconds since 1970, as dish orders keep it), or null. */
	static int[] date(String time) {
		try {
			if (!time.contains("-")) {
				time = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(time.trim()) * 1000));
			}
			return new int[] { Integer.parseInt(time.substring(0, 4)), Integer.parseInt(time.substring(5, 7)),
					Integer.parseInt(time.substring(8, 10)) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	static Map<String, Object> counted(List<Map<String, String>> data) {
		Map<String, Object> m = ok(data);
		m.put("count", data.size());
		return m;
	}

	/** Followers now, and follows/unfollows in each of the last twelve months. */
	static Map<String, Object> fansYear(Req r) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int[] ym : lastYear()) {
			Map<String, String> row = fansRow(r.acct, ym[0], ym[1], 0);
			row.put("year", String.valueOf(ym[0]));
			row.put("month", String.valueOf(ym[1]));
			data.add(row);
		}
		Map<String, Object> m = counted(data);
		m.put("fans", String.valueOf(fans(r.acct)));
		return m;
	}

	/** Follows/unfollows on each day of the asked month that has any. */
	static Map<String, Object> fansMonth(Req r) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int day = 1; day <= 31; day++) {
			Map<String, String> row = fansRow(r.acct, r.num("year", 0), r.num("month", 0), day);
			if (!row.get("follownum").equals("0") || !row.get("unfollownum").equals("0")) {
				row.put("day", String.valueOf(day));
				data.add(row);
			}
		}
		return counted(data);
	}

	/** Follow and unfollow events in a month (day 0) or on one day of it. */
	static Map<String, String> fansRow(Account a, int year, int month, int day) {
		int follow = 0, unfollow = 0;
		for (Map<String, String> e : a.table("fans_event")) {
			int[] d = date(e.get("time"));
			if (d != null && d[0] == year && d[1] == month && (day == 0 || d[2] == day)) {
				if ("follow".equals(e.get("type"))) {
					follow++;
				} else {
					unfollow++;
				}
			}
		}
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("follownum", String.valueOf(follow));
		row.put("unfollownum", String.valueOf(unfollow));
		return row;
	}

	static int fans(Account a) {
		int n = 0;
		for (Map<String, String> e : a.table("fans_event")) {
			n += "follow".equals(e.get("type")) ? 1 : -1;
		}
		return n;
	}

	/** Number of orders (cs) and their sum (price) in each of the last twelve months. */
	static Map<String, Object> ordersYear(Req r, String table) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int[] ym : lastYear()) {
			data.add(orderRow(r.acct, table, ym[0], ym[1], 0));
		}
		return counted(data);
	}

	/** Number of orders and their sum on each day of the asked month that has orders. */
	static Map<String, Object> ordersMonth(Req r, String table) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int day = 1; day <= 31; day++) {
			Map<String, String> row = orderRow(r.acct, table, r.num("year", 0), r.num("month", 0), day);
			if (!row.get("cs").equals("0")) {
				data.add(row);
			}
		}
		return counted(data);
	}

	static Map<String, String> orderRow(Account a, String table, int year, int month, int day) {
		int cs = 0;
		java.math.BigDecimal price = java.math.BigDecimal.ZERO;
		for (Map<String, String> o : a.table(table)) {
			int[] d = date(String.valueOf(o.get("time")));
			if (d != null && d[0] == year && d[1] == month && (day == 0 || d[2] == day)) {
				cs++;
				try {
					price = price.add(new java.math.BigDecimal(o.get("price").trim()));
				} catch (RuntimeException e) {
					// no price: counts as 0
				}
			}
		}
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("year", String.valueOf(year));
		row.put("month", String.valueOf(month));
		if (day > 0) {
			row.put("day", String.valueOf(day));
		}
		row.put("cs", String.valueOf(cs));
		row.put("price", price.stripTrailingZeros().toPlainString());
		return row;
	}

	// ---- the customers' side (the WeChat site), for tests and tries ----


	static Map<String, String> newRow(Account a, String table) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("id", String.valueOf(IDS.incrementAndGet()));
		row.put("time", now());
		a.table(table).add(row);
		return row;
	}

	/** A customer leaves a message on the account's message board; returns its id. */
	public static String leaveMessage(String username, String name, String message) {
		synchronized (get()) {
			Map<String, String> row = newRow(account(username), "leave");
			row.put("name", name);
			row.put("message", message);
			row.put("checked", "0");
			return row.get("id");
		}
	}

	/** A customer replies to a message (differ 0, to be checked); returns the reply's id. */
	public static String replyMessage(String username, String messageId, String name, String text) {
		synchronized (get()) {
			Map<String, String> row = newRow(account(username), "leave_reply");
			row.put("msgid", messageId);
			row.put("name", name);
			row.put("reply", text);
			row.put("differ", "0");
			row.put("checked", "0");
			return row.get("id");
		}
	}

	/**
	 * A customer opens a forum topic; returns its id. It awaits checking unless the forum settings
	 * turn topic checking off (ischeck "0").
	 */
	public static String openTopic(String username, String uname, String title, String content) {
		synchronized (get()) {
			Account a = account(username);
			Map<String, String> row = newRow(a, "forum_topic");
			row.put("title", title);
			row.put("uname", uname);
			row.put("content", content);
			row.put("photos", "");
			row.put("createtime", row.get("time"));
			row.put("status", "0");
			row.put("checked", "0".equals(a.record("forum_config").get("ischeck")) ? "1" : "0");
			return row.get("id");
		}
	}

	/** A customer replies in a topic's thread; checked unless the settings ask for it (comcheck). */
	public static String replyThread(String username, String topicId, String uname, String content) {
		synchronized (get()) {
			Account a = account(username);
			Map<String, String> row = newRow(a, "forum_thread");
			row.put("tid", topicId);
			row.put("uname", uname);
			row.put("content", content);
			row.put("photos", "");
			row.put("createtime", row.get("time"));
			row.put("status", "0");
			row.put("checked", "0".equals(a.record("forum_config").get("comcheck")) ? "1" : "0");
			return row.get("id");
		}
	}

	/** A WeChat user follows (true) or unfollows the account at the given time ("yyyy-MM-dd HH:mm:ss"). */
	public static void follow(String username, String wechaId, boolean follow, String time) {
		synchronized (get()) {
			Account a = account(username);
			Map<String, String> e = new LinkedHashMap<String, String>();
			e.put("wecha_id", wechaId);
			e.put("type", follow ? "follow" : "unfollow");
			e.put("time", time);
			a.table("fans_event").add(e);
			a.user.put("wxfans", String.valueOf(fans(a)));
		}
	}
}
