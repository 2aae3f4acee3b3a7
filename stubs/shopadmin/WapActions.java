// Part of the stand-in for the app's backend (see ShopAdminServer): the customers' side, the shop's
// WeChat site, which the app never calls. For tries from the start (host.Launch's "site" command) it
// takes the signed-in shop's account and names things by their names; each action hands on to the
// customer methods of the area files.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

import java.util.LinkedHashMap;
import java.util.Map;

final class WapActions {

	static void register() {
		// products=NAME*COUNT,… (spec and appearance "0")
		on("Wap/storeorder", r -> {
			String[] names = r.get("products").split(",");
			String[][] lines = new String[names.length][];
			for (int i = 0; i < names.length; i++) {
				int star = names[i].lastIndexOf('*');
				lines[i] = new String[] { id(r, "store_product", "name", names[i].substring(0, star)), "0", "0", names[i].substring(star + 1) };
			}
			return ok(StoreActions.storeOrder(user(r), r.get("truename"), r.get("tel"), r.get("address"), lines));
		});
		on("Wap/grouponorder", r -> ok(StoreActions.grouponOrder(user(r), r.get("truename"), r.get("tel"), r.get("address"),
				id(r, "groupon_product", "name", r.get("deal")), r.num("count", 1))));
		// card=NAME wecha_id=… and the member's profile (truename, tel …)
		on("Wap/join", r -> {
			String card = id(r, "card", "cardname", r.get("card"));
			Map<String, String> member = CardActions.join(user(r), card, profile(r, "card").toArray(new String[0]));
			return member == null ? fail("没有可领的卡号") : ok(member);
		});
		on("Wap/sign", r -> CardActions.signIn(user(r), r.get("wecha_id")) ? ok(r.get("wecha_id")) : fail("今天已经签到"));
		on("Wap/play", r -> ok(String.valueOf(GameActions.play(user(r), id(r, "lottery", "title", r.get("game")), r.get("wecha_id"), r.num("tier", 0)))));
		// form=NAME and the answers by the inputs' display names
		on("Wap/form", r -> {
			Map<String, String> answers = new LinkedHashMap<String, String>();
			for (int i = 0; i + 1 < profile(r, "form").size(); i += 2) {
				answers.put(profile(r, "form").get(i), profile(r, "form").get(i + 1));
			}
			return ok(GameActions.submitForm(user(r), id(r, "form", "name", r.get("form")), answers));
		});
		on("Wap/leave", r -> ok(CommunityActions.leaveMessage(user(r), r.get("name"), r.get("message"))));
		// message=THE MESSAGE REPLIED TO name=… reply=…
		on("Wap/reply", r -> ok(CommunityActions.replyMessage(user(r), id(r, "leave", "message", r.get("message")), r.get("name"), r.get("reply"))));
		on("Wap/topic", r -> ok(CommunityActions.openTopic(user(r), r.get("name"), r.get("title"), r.get("content"))));
		on("Wap/thread", r -> ok(CommunityActions.replyThread(user(r), id(r, "forum_topic", "title", r.get("topic")), r.get("name"), r.get("content"))));
		on("Wap/follow", r -> {
			CommunityActions.follow(user(r), r.get("wecha_id"), !"0".equals(r.get("follow")), now());
			return ok(r.acct.user.get("wxfans"));
		});
	}

	static String user(Req r) {
		return r.acct.user.get("username");
	}

	/** The id of the account's row whose field has the given value. */
	static String id(Req r, String table, String field, String value) {
		for (Map<String, String> row : r.acct.table(table)) {
			if (value.equals(row.get(field))) {
				return row.get("id");
			}
		}
		throw new IllegalArgumentException("没有找到: " + value);
	}

	/** The sent name/value pairs other than the one naming the thing (and the transport's). */
	static java.util.List<String> profile(Req r, String naming) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (Map.Entry<String, String> e : r.p.entrySet()) {
			if (!isTransport(e.getKey()) && !e.getKey().equals(naming)) {
				out.add(e.getKey());
				out.add(e.getValue());
			}
		}
		return out;
	}
}
