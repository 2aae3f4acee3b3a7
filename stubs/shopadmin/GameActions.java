// Part of the stand-in for the app's backend (see ShopAdminServer): lottery games, red packets, surveys and custom forms.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lottery games (table "lottery", `type` 1…5, `status` 0 not started / 1 running / 2 ended) and the
 * customers' draws on them ("lottery_play"), red packets ("redpacket"), surveys ("research") and
 * their questions ("research_question", `answer` a JSON array of the options), custom forms
 * ("form"), their inputs ("form_input") and the entries customers submit ("form_info"). Customers
 * draw and fill in forms on the WeChat site, not in the app: the public static methods below stand
 * for that side.
 */
public final class GameActions {

	/** The prize tiers of a game, as the app names their fields (fist, fistnums, fistlucknums …). */
	static final String[] TIERS = { "fist", "second", "third", "four", "five", "six" };

	static void register() {
		// 抽奖活动
		on("Lottery/index", r -> counted(lotteries(r)));
		on("Lottery/search", r -> page(r, lotteries(r)));
		on("Lottery/save", GameActions::saveLottery);
		on("Lottery/del", delWith("lottery", "lottery_play", "lid"));
		on("Lottery/startLottery", r -> lotteryStatus(r, "1"));
		on("Lottery/endLottery", r -> lotteryStatus(r, "2"));
		// 微信红包
		on("Red_packet/index", list("redpacket"));
		on("Red_packet/set", save("redpacket"));
		on("Red_packet/del", del("redpacket"));
		// 微调研
		on("Research/index", list("research"));
		on("Research/saveInfo", save("research"));
		on("Research/delResearch", delWith("research", "research_question", "rid"));
		on("Research/question", r -> page(r, inOrder(r.acct, "research_question", "rid", r.get("rid"))));
		on("Research/saveQuestion", GameActions::saveQuestion);
		on("Research/delQuestion", del("research_question"));
		// 万能表单
		on("Selfform/index", list("form"));
		on("Selfform/set", save("form"));
		on("Selfform/del", GameActions::delForm);
		on("Selfform/inputs", r -> counted(inputs(r.acct, r.get("id"))));
		on("Selfform/inputSet", GameActions::saveInput);
		on("Selfform/inputDelete", del("form_input"));
		on("Selfform/infos", GameActions::infos);
		on("Selfform/infoDelete", del("form_info"));
	}

	/** All rows in one reply, with their number as count (0 when there are none). */
	static Map<String, Object> counted(List<Map<String, String>> rows) {
		Map<String, Object> m = ok(rows);
		m.put("count", rows.size());
		return m;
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

	// ---- lottery games ----

	/** The rows of a table whose field key equals value, in the order they were added. */
	static List<Map<String, String>> inOrder(Account a, String table, String key, String value) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : a.table(table)) {
			if (value.equals(row.get(key))) {
				out.add(row);
			}
		}
		return out;
	}

	/** The games of the request's type (all for none or "0"), as added (the app appends new ones), with their statistics. */
	static List<Map<String, String>> lotteries(Req r) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		String type = r.get("type");
		for (Map<String, String> row : r.acct.table("lottery")) {
			if (type.isEmpty() || type.equals("0") || type.equals(row.get("type"))) {
				out.add(withStats(r.acct, row));
			}
		}
		return out;
	}

	/** A copy of the game with joinnum (distinct players) and each tier's lucknums (prizes won). */
	static Map<String, String> withStats(Account a, Map<String, String> game) {
		Map<String, String> out = new LinkedHashMap<String, String>(game);
		Set<String> players = new HashSet<String>();
		int[] won = new int[TIERS.length + 1];
		for (Map<String, String> play : a.table("lottery_play")) {
			if (game.get("id").equals(play.get("lid"))) {
				players.add(play.get("wecha_id"));
				won[Integer.parseInt(play.get("prize"))]++;
			}
		}
		out.put("joinnum", String.valueOf(players.size()));
		for (int i = 0; i < TIERS.length; i++) {
			out.put(TIERS[i] + "lucknums", String.valueOf(won[i + 1]));
		}
		return out;
	}

	/** Stores the sent game; the statistics are computed, and only start/end change the status. */
	static Map<String, Object> saveLottery(Req r) {
		Map<String, String> old = r.acct.find("lottery", r.get("id"));
		String status = old == null ? "0" : old.get("status");
		r.p.remove("joinnum");
		for (String tier : TIERS) {
			r.p.remove(tier + "lucknums");
		}
		Map<String, String> row = store(r, "lottery");
		row.put("status", status);
		return ok(withStats(r.acct, row));
	}

	static Map<String, Object> lotteryStatus(Req r, String status) {
		Map<String, String> row = r.acct.find("lottery", r.get("id"));
		if (row == null) {
			return fail("没有找到活动");
		}
		row.put("status", status);
		return ok(withStats(r.acct, row));
	}

	// ---- survey questions ----

	/**
	 * Stores a question: the options come as option[i], oid[i] and linkto[i] and are kept as the
	 * JSON array `answer` ({id, name, linkto}); islink counts the options that jump elsewhere.
	 */
	static Map<String, Object> saveQuestion(Req r) {
		if (r.acct.find("research", r.get("rid")) == null) {
			return fail("没有找到调研");
		}
		List<Map<String, String>> options = new ArrayList<Map<String, String>>();
		int links = 0;
		for (int i = 0; r.p.containsKey("option[" + i + "]"); i++) {
			Map<String, String> option = new LinkedHashMap<String, String>();
			String oid = r.get("oid[" + i + "]");
			option.put("id", oid.isEmpty() ? String.valueOf(IDS.incrementAndGet()) : oid);
			option.put("name", r.p.remove("option[" + i + "]"));
			option.put("linkto", r.get("linkto[" + i + "]"));
			r.p.remove("oid[" + i + "]");
			r.p.remove("linkto[" + i + "]");
			options.add(option);
			if (!option.get("linkto").isEmpty()) {
				links++;
			}
		}
		Map<String, String> row = store(r, "research_question");
		row.put("answer", "2".equals(row.get("type")) ? "" : toJson(options));
		row.put("islink", String.valueOf(links));
		return ok(row);
	}

	// ---- forms ----

	static Map<String, Object> delForm(Req r) {
		String id = r.get("id");
		if (remove(r.acct.table("form"), row -> id.equals(row.get("id"))) == 0) {
			return fail("没有找到要删除的记录");
		}
		remove(r.acct.table("form_input"), row -> id.equals(row.get("formid")));
		remove(r.acct.table("form_info"), row -> id.equals(row.get("formid")));
		return ok("1");
	}

	/** A form's inputs in their order (taxis, then as added). */
	static List<Map<String, String>> inputs(Account a, String formId) {
		List<Map<String, String>> out = inOrder(a, "form_input", "formid", formId);
		out.sort((x, y) -> Integer.compare(number(x.get("taxis")), number(y.get("taxis"))));
		return out;
	}

	/** Stores an input of a form; a new input gets the field name its entries' values are kept under. */
	static Map<String, Object> saveInput(Req r) {
		if (r.acct.find("form", r.get("formid")) == null) {
			return fail("没有找到表单");
		}
		Map<String, String> row = store(r, "form_input");
		if (row.get("fieldname") == null || row.get("fieldname").isEmpty()) {
			row.put("fieldname", "field" + row.get("id"));
		}
		return ok(row);
	}

	/** A page of a form's entries, newest first, and the form's fields (fieldname, displayname). */
	static Map<String, Object> infos(Req r) {
		List<Map<String, String>> entries = inOrder(r.acct, "form_info", "formid", r.get("id"));
		java.util.Collections.reverse(entries);
		List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
		for (Map<String, String> input : inputs(r.acct, r.get("id"))) {
			Map<String, String> field = new LinkedHashMap<String, String>();
			field.put("fieldname", input.get("fieldname"));
			field.put("displayname", input.get("displayname"));
			fields.add(field);
		}
		Map<String, Object> m = page(r, entries);
		m.put("fields", fields);
		return m;
	}

	// ---- the customers' side (the WeChat site), for tests and tries ----


	/**
	 * A customer draws on a running game and is meant to win the given tier (1…6, 0 for none); the
	 * tier is won while its prizes last. A customer draws at most canrqnums times. Returns the tier won.
	 */
	public static int play(String username, String lotteryId, String wechaId, int tier) {
		synchronized (get()) {
			Account a = account(username);
			Map<String, String> game = a.find("lottery", lotteryId);
			if (game == null || !"1".equals(game.get("status"))) {
				throw new IllegalStateException("活动未开始");
			}
			int draws = 0;
			for (Map<String, String> play : a.table("lottery_play")) {
				if (lotteryId.equals(play.get("lid")) && wechaId.equals(play.get("wecha_id"))) {
					draws++;
				}
			}
			int limit = number(game.get("canrqnums"));
			if (limit > 0 && draws >= limit) {
				throw new IllegalStateException("抽奖次数已用完");
			}
			Map<String, String> stats = withStats(a, game);
			if (tier > 0 && number(stats.get(TIERS[tier - 1] + "lucknums")) >= number(game.get(TIERS[tier - 1] + "nums"))) {
				tier = 0;
			}
			Map<String, String> play = new LinkedHashMap<String, String>();
			play.put("id", String.valueOf(IDS.incrementAndGet()));
			play.put("lid", lotteryId);
			play.put("wecha_id", wechaId);
			play.put("prize", String.valueOf(tier));
			play.put("time", now());
			a.table("lottery_play").add(play);
			return tier;
		}
	}


	/**
	 * A customer submits an entry to a form: answers by the inputs' display names. Every required
	 * input must be answered. Returns the entry's id.
	 */
	public static String submitForm(String username, String formId, Map<String, String> answers) {
		synchronized (get()) {
			Account a = account(username);
			if (a.find("form", formId) == null) {
				throw new IllegalArgumentException("没有找到表单");
			}
			Map<String, String> entry = new LinkedHashMap<String, String>();
			entry.put("id", String.valueOf(IDS.incrementAndGet()));
			entry.put("formid", formId);
			entry.put("time", now());
			for (Map<String, String> input : inputs(a, formId)) {
				String value = answers.get(input.get("displayname"));
				if ((value == null || value.trim().isEmpty()) && "1".equals(input.get("require"))) {
					throw new IllegalArgumentException(input.get("displayname") + "不能为空");
				}
				entry.put(input.get("fieldname"), value == null ? "" : value);
			}
			a.table("form_info").add(entry);
			return entry.get("id");
		}
	}
}
