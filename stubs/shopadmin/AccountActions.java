// Part of the stand-in for the app's backend (see ShopAdminServer): start, sign-in and account actions.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Version check, sign-in, registration and the account's own data: e-mail, password, invitees (the
 * accounts registered with its invite code, field "invitedby"), shortcut choices (table "conf"),
 * feedback (table "feedback"), the platform's notices (kept by the server, see {@link #notice}) and
 * the count of new orders since the ids the app last saw (tables "dish_order", "store_order",
 * "groupon_order").
 */
public final class AccountActions {

	/** The platform's notices, oldest first: {id, uid ("" for everyone), title, time, content}. */
	static final List<Map<String, String>> NOTICES = new ArrayList<Map<String, String>>();

	static void register() {
		OPEN.add("App/glv");
		on("App/glv", r -> {
			// Reports the newest version; a newer one than the app's "v" comes with its address and file.
			ShopAdminServer s = get();
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("bbh", s.latestVersion);
			data.put("zdbb", 1);
			boolean newer = s.latestVersion > r.num("v", 0) && !s.latestFile.isEmpty();
			data.put("gxdz", newer ? "https://" + HOST + "/uploads/" : "");
			data.put("wjm", newer ? s.latestFile : "");
			data.put("ms", newer ? s.latestNotes : "");
			data.put("mc", newer ? s.latestFile.replaceAll("\\.apk$", "") : "");
			Map<String, Object> reply = ok(data);
			Map<String, Object> vercheck = new LinkedHashMap<String, Object>();
			vercheck.put("check", s.vercheck);
			reply.put("vercheck", vercheck);
			return reply;
		});

		OPEN.add("Users/checkLogin");
		on("Users/checkLogin", r -> {
			Account a = get().accounts.get(r.get("username"));
			if (a == null || !a.user.get("password").equals(r.get("password"))) {
				return fail("密码或用户名错误");
			}
			get().newToken(a);
			a.user.put("lasttime", now());
			Map<String, Object> reply = ok(userData(a));
			reply.put("conf", a.table("conf"));
			return reply;
		});

		OPEN.add("Users/checkreg");
		on("Users/checkreg", r -> {
			String name = r.get("username").trim();
			if (name.isEmpty() || r.get("password").length() < 6) {
				return fail("用户名或密码不合要求");
			}
			if (!r.get("password").equals(r.get("repassword"))) {
				return fail("两次输入的密码不一致");
			}
			if (get().accounts.containsKey(name)) {
				return fail("用户名已存在");
			}
			Map<String, String> u = new LinkedHashMap<String, String>();
			u.put("username", name);
			u.put("password", r.get("password"));
			u.put("email", r.get("email"));
			u.put("invitedby", r.get("invitecode").trim());
			u.put("invitecode", md5(name).substring(0, 6).toUpperCase());
			u.put("checked", "0");
			u.put("createtime", now());
			for (String empty : new String[] { "wxname", "weixin", "logourl", "winxintype", "viptime", "lasttime" }) {
				u.put(empty, "");
			}
			u.put("upyun", "0");
			u.put("wxfans", "0");
			u.put("money", "0.00");
			u.put("moneybalance", "0.00");
			Account a = get().addAccount(u);
			notice(a.user.get("uid"), "欢迎注册" + name, "您的账号 " + name + " 已于 " + u.get("createtime") + " 注册成功。");
			return ok(name);
		});

		OPEN.add("Users/findpwd");
		on("Users/findpwd", r -> {
			Account a = get().accounts.get(r.get("username"));
			if (a == null || !a.user.getOrDefault("email", "").equalsIgnoreCase(r.get("email").trim())) {
				return fail("登陆名与邮箱地址不匹配");
			}
			// A new password, sent by mail: the mail is kept in the account's record "mail".
			String password = md5(a.user.get("username") + System.nanoTime()).substring(0, 8);
			a.user.put("password", password);
			a.record("mail").put("to", a.user.get("email"));
			a.record("mail").put("content", "您的新密码是：" + password);
			Map<String, Object> reply = ok("1");
			reply.put("message", "新密码已发送到您的邮箱：" + a.user.get("email"));
			return reply;
		});

		on("Users/resetpwd", r -> {
			if (!r.acct.user.get("password").equals(r.get("old"))) {
				return fail("原密码不正确");
			}
			if (r.get("password").length() < 6) {
				return fail("新密码太短");
			}
			r.acct.user.put("password", r.get("password"));
			return ok("1");
		});

		on("Users/changeemail", r -> {
			r.acct.user.put("email", r.get("email").trim());
			return ok(r.acct.user.get("email"));
		});

		on("Users/getWxuser", r -> {
			Map<String, Object> reply = ok(userData(r.acct));
			List<Map<String, String>> titles = new ArrayList<Map<String, String>>();
			for (Map<String, String> n : notices(r.acct, false)) {
				if (titles.size() < 3) {
					titles.add(fields(n, "title"));
				}
			}
			reply.put("notice", titles);
			return reply;
		});

		on("Users/userinfo", r -> {
			Map<String, String> u = r.acct.user;
			Map<String, String> data = fields(u, "createtime", "lasttime", "viptime", "money", "moneybalance", "email", "invitecode");
			data.put("invnum", String.valueOf(invitees(r.acct, "").size()));
			return ok(data);
		});

		on("Users/inviter", r -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Account a : invitees(r.acct, r.get("check").equals("1") ? "1" : "0")) {
				Map<String, String> row = fields(a.user, "createtime", "checked");
				row.put("wxname", a.user.get("wxname").isEmpty() ? a.user.get("username") : a.user.get("wxname"));
				if (!a.user.getOrDefault("logourl", "").isEmpty()) {
					row.put("logourl", a.user.get("logourl"));
				}
				rows.add(row);
			}
			Map<String, Object> reply = page(r, rows);
			reply.put("uncheck", String.valueOf(invitees(r.acct, "0").size()));
			return reply;
		});

		// 兑换: the invitees not yet redeemed are marked redeemed.
		on("Users/check", r -> {
			List<Account> open = invitees(r.acct, "0");
			if (open.isEmpty()) {
				return fail("没有可兑换的邀请用户");
			}
			for (Account a : open) {
				a.user.put("checked", "1");
			}
			return ok(String.valueOf(open.size()));
		});

		// type 0: every notice the account can read; type 1: those addressed to the account only.
		on("Users/getnotice", r -> page(r, notices(r.acct, r.get("type").equals("1"))));

		// A shortcut choice: kept in "conf" (one row per action), returned at login.
		on("Users/upconf", r -> {
			Map<String, String> conf = fields(r.p, "action", "actionclass", "name");
			remove(r.acct.table("conf"), row -> row.get("action").equals(conf.get("action")));
			r.acct.table("conf").add(conf);
			return ok(conf);
		});

		on("Feedback/index", list("feedback"));
		on("Feedback/set", r -> {
			if (r.get("content").trim().isEmpty()) {
				return fail("内容不能为空");
			}
			Map<String, String> row = store(r, "feedback");
			row.putIfAbsent("reply", "");
			row.putIfAbsent("replytime", "");
			return ok(row);
		});

		// New orders since the last ids the app saw, for each module it asks about.
		on("Repast/lastorder", r -> {
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			int total = 0;
			String[][] modules = { { "cy", "last", "dish_order" }, { "sc", "laststoreid", "store_order" },
					{ "tg", "lastgrouponid", "groupon_order" } };
			for (String[] m : modules) {
				if (r.get(m[0]).equals("1")) {
					int n = newer(r.acct.table(m[2]), r.num(m[1], 0));
					reply.put(m[0], n);
					total += n;
				}
			}
			reply.put("count", total);
			reply.put("message", total + "个新订单");
			return reply;
		});
	}

	/**
	 * Adds a platform notice (uid "" or null: for every account) and returns it; stands for the
	 * platform's administrators, who publish notices outside the app.
	 */
	public static synchronized Map<String, String> notice(String uid, String title, String content) {
		Map<String, String> n = new LinkedHashMap<String, String>();
		n.put("id", String.valueOf(IDS.incrementAndGet()));
		n.put("uid", uid == null ? "" : uid);
		n.put("title", title);
		n.put("time", now());
		n.put("content", content);
		NOTICES.add(n);
		return n;
	}

	/** The notices the account can read, newest first (only its own if mine). */
	static synchronized List<Map<String, String>> notices(Account a, boolean mine) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (int i = NOTICES.size() - 1; i >= 0; i--) {
			String to = NOTICES.get(i).get("uid");
			if (to.equals(a.user.get("uid")) || (!mine && to.isEmpty())) {
				out.add(fields(NOTICES.get(i), "title", "time", "content"));
			}
		}
		return out;
	}

	/** The accounts registered with this account's invite code ("" = redeemed or not, else "checked"). */
	static List<Account> invitees(Account a, String checked) {
		List<Account> out = new ArrayList<Account>();
		for (Account other : get().accounts.values()) {
			String by = other.user.getOrDefault("invitedby", "");
			if (!by.isEmpty() && by.equalsIgnoreCase(a.user.get("invitecode"))
					&& (checked.isEmpty() || checked.equals(other.user.get("checked")))) {
				out.add(other);
			}
		}
		return out;
	}

	/** Rows whose numeric id is above last. */
	static int newer(List<Map<String, String>> rows, int last) {
		int n = 0;
		for (Map<String, String> row : rows) {
			try {
				if (Integer.parseInt(row.get("id").trim()) > last) {
					n++;
				}
			} catch (RuntimeException e) {
				// an id that is not a number is never new
			}
		}
		return n;
	}

	/** The account's user data as the app keeps it (without the password). */
	static Map<String, String> userData(Account a) {
		Map<String, String> user = new LinkedHashMap<String, String>(a.user);
		user.remove("password");
		return user;
	}

	/** The listed fields of a map ("" for missing ones). */
	static Map<String, String> fields(Map<String, String> from, String... keys) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String k : keys) {
			m.put(k, from.get(k) == null ? "" : from.get(k));
		}
		return m;
	}
}
