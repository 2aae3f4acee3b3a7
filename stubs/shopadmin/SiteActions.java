// Part of the stand-in for the app's backend (see ShopAdminServer): WeChat account setup, replies and mass messages, microsite look and WeChat menu.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * The WeChat account (record "wxuser"; its name, number, type and fans also stand in the account's
 * user data that the login hands out), the company (record "company"), the pay settings (record
 * "pay", kept as the app sends them: "weixin[open]" …, answered as nested objects), the one-key site
 * generation, the follow / home / module replies (records "followreply", "homereply",
 * "replyinfo_<infotype>"), text replies ("textreply"), mass messages ("message", imgids = ids in the
 * articles' table "article", which the articles' actions keep), the home template (record
 * "hometmpl"), slides ("flash", tip 1 = home slides, 2 = carousel backgrounds), the footer menu
 * (record "footermenu" for its style, table "footermenu" for its items, fid = the parent's id or "0")
 * and the WeChat menu ("wxmenu", pid = the parent's id or "0"). The template and footer-style
 * galleries are computed from the seeds below; their pictures are small PNG files written under
 * uploads/lib/site/.
 */
final class SiteActions {

	/** Home/list templates: id, name, features (attr: sub = two levels, focu = slides, bg = background, thumb, filt). */
	static final String[][] TEMPLATES = { { "1", "简约蓝", "sub,thumb" }, { "2", "商务灰", "focu" }, { "3", "清新绿", "focu,bg" },
			{ "4", "美食橙", "sub,focu,thumb" }, { "5", "时尚黑", "bg,filt" }, { "6", "节日红", "focu,bg,filt" } };
	/** Footer-menu styles 1 … 12; styles above 8 have second-level menus. */
	static final int FOOTER_STYLES = 12;
	/** The one-key generation's modules: flag sent, name, keyword of its menu entries. */
	static final String[][] MODULES = { { "cy", "微餐饮", "订餐" }, { "wm", "外卖", "外卖" }, { "wxsc", "微商城", "商城" },
			{ "tg", "团购", "团购" }, { "hyk", "会员卡", "会员卡" }, { "cj", "抽奖活动", "抽奖" }, { "ly", "留言板", "留言" }, { "lt", "论坛", "论坛" } };

	static void register() {
		// 微信设置, 公司设置, 支付设置, 一键生成
		on("Index/edit", r -> ok(wxuser(r.acct)));
		on("Index/save", SiteActions::saveWxuser);
		on("Company/index", r -> r.acct.record("company").isEmpty() ? fail("还没有填写公司信息") : ok(r.acct.record("company")));
		on("Company/upsave", SiteActions::saveCompany);
		on("Alipay_config/index", SiteActions::payConfig, SiteActions::savePayConfig);
		on("Initmpls/create", SiteActions::createSite);
		// 关注回复, 首页回复, 模块回复
		on("Areply/index", r -> filled(r.acct.record("followreply"), "还没有设置关注时回复"));
		on("Areply/insert", SiteActions::saveFollowReply);
		on("Home/set", r -> filled(r.acct.record("homereply"), "还没有设置首页回复"), SiteActions::saveHomeReply);
		on("Reply_info/get", r -> filled(r.acct.record("replyinfo_" + r.get("infotype")), "还没有设置回复"));
		on("Reply_info/set", SiteActions::saveReplyInfo);
		// 文本回复
		on("Text/index", list("textreply"));
		on("Text/save", SiteActions::saveTextReply);
		on("Text/del", del("textreply"));
		// 群发消息
		on("Message/sendHistory", r -> all(rows(r, "message")));
		on("Message/item", r -> all(articles(r.acct, r.acct.find("message", r.get("id")))));
		on("Message/save", r -> r.get("imgids").trim().isEmpty() ? fail("没有图文") : ok(store(r, "message")));
		on("Message/sendAll", SiteActions::sendMessage);
		on("Message/del", del("message"));
		on("Img/search", r -> page(r, searchArticles(r)));
		// 模板, 放灯片
		on("Tmpls/index", r -> all(templates()));
		on("Tmpls/tmpl", r -> r.acct.record("hometmpl").isEmpty() ? fail("还没有选择首页模板") : ok(homeTemplate(r.acct)));
		on("Tmpls/add", SiteActions::saveHomeTemplate);
		on("Flash/index", r -> all(rows(r, "flash", "tip")));
		on("Flash/save", SiteActions::saveFlash);
		on("Flash/del", del("flash"));
		// 底部菜单
		on("Catemenu/index", SiteActions::footerMenu);
		on("Catemenu/styleSet", SiteActions::saveFooterStyle);
		on("Catemenu/upsave", SiteActions::saveFooterItem);
		on("Catemenu/del", SiteActions::delFooterItem);
		on("Catemenu/chooseTmpl", r -> all(footerStyles()));
		// 自定义菜单
		on("Diymen/index", SiteActions::wxMenu);
		on("Diymen/item_add", SiteActions::saveWxMenu);
		on("Diymen/item_del", SiteActions::delWxMenu);
		on("Diymen/item_send", SiteActions::sendWxMenu);
	}

	/** All rows in one reply, their number as count (0 when there are none). */
	static Map<String, Object> all(List<Map<String, String>> rows) {
		Map<String, Object> m = ok(rows);
		m.put("count", rows.size());
		return m;
	}

	/** A settings record, or a failure with the message when nothing was saved yet. */
	static Map<String, Object> filled(Map<String, String> rec, String empty) {
		return rec.isEmpty() ? fail(empty) : ok(rec);
	}

	/** Merges the sent fields (but the transport ones) into a record. */
	static Map<String, String> merge(Req r, Map<String, String> rec) {
		for (Map.Entry<String, String> e : r.p.entrySet()) {
			if (!isTransport(e.getKey())) {
				rec.put(e.getKey(), e.getValue());
			}
		}
		return rec;
	}


	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	// ---- WeChat account, company, pay ----

	/** The account's WeChat data: the saved record over the user data, with the account's API token. */
	static Map<String, String> wxuser(Account a) {
		Map<String, String> w = new LinkedHashMap<String, String>();
		w.put("id", a.user.get("uid"));
		for (String key : new String[] { "wxname", "weixin", "winxintype", "wxfans" }) {
			w.put(key, a.user.getOrDefault(key, ""));
		}
		for (String key : new String[] { "wxid", "typeid", "appid", "appsecret", "province", "city", "district" }) {
			w.put(key, "");
		}
		w.putAll(a.record("wxuser"));
		w.put("token", md5("wxapi" + a.user.get("username") + a.user.get("uid")).substring(0, 10));
		return w;
	}

	static Map<String, Object> saveWxuser(Req r) {
		if (blank(r.get("wxname")) || blank(r.get("weixin")) || blank(r.get("wxid"))) {
			return fail("公众号名称、微信号和原始ID不能为空");
		}
		Map<String, String> rec = merge(r, r.acct.record("wxuser"));
		rec.remove("token");
		rec.remove("id");
		for (String key : new String[] { "wxname", "weixin", "winxintype", "wxfans" }) {
			r.acct.user.put(key, rec.get(key) == null ? "" : rec.get(key));
		}
		return ok(wxuser(r.acct));
	}

	static Map<String, Object> saveCompany(Req r) {
		if (blank(r.get("name")) || blank(r.get("tel"))) {
			return fail("名称和电话不能为空");
		}
		Map<String, String> rec = merge(r, r.acct.record("company"));
		rec.put("id", r.acct.user.get("cid"));
		return ok(rec);
	}

	/** The pay settings as nested objects ("weixin[open]" → weixin.open), with the account's appid/appsecret as "weixin". */
	static Map<String, Object> payConfig(Req r) {
		Map<String, String> rec = r.acct.record("pay");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> e : rec.entrySet()) {
			int open = e.getKey().indexOf('[');
			if (open > 0 && e.getKey().endsWith("]")) {
				@SuppressWarnings("unchecked")
				Map<String, String> sub = (Map<String, String>) data.computeIfAbsent(e.getKey().substring(0, open),
						k -> new LinkedHashMap<String, String>());
				sub.put(e.getKey().substring(open + 1, e.getKey().length() - 1), e.getValue());
			} else {
				data.put(e.getKey(), e.getValue());
			}
		}
		Map<String, Object> m = rec.isEmpty() ? fail("还没有设置在线支付") : ok(data);
		Map<String, String> wx = wxuser(r.acct);
		Map<String, String> app = new LinkedHashMap<String, String>();
		app.put("appid", wx.getOrDefault("appid", ""));
		app.put("appsecret", wx.getOrDefault("appsecret", ""));
		m.put("weixin", app);
		return m;
	}

	static Map<String, Object> savePayConfig(Req r) {
		if ("1".equals(r.get("weixin[open]")) && blank(r.get("weixin[mchid]")) && blank(r.get("weixin[partnerid]"))) {
			return fail("请先填写微信支付的商户信息");
		}
		if ("1".equals(r.get("alipay[open]")) && (blank(r.get("alipay[pid]")) || blank(r.get("alipay[key]")))) {
			return fail("请先填写支付宝的PID和KEY");
		}
		Map<String, String> rec = r.acct.record("pay");
		rec.clear();
		merge(r, rec);
		return payConfig(r);
	}

	/** One-key generation: a WeChat-menu entry and a footer-menu item for each chosen module. */
	static Map<String, Object> createSite(Req r) {
		if (blank(wxuser(r.acct).get("weixin"))) {
			return fail("请先填写微信公众账号的相关信息");
		}
		List<String> made = new ArrayList<String>();
		for (String[] module : MODULES) {
			if (!"1".equals(r.get(module[0]))) {
				continue;
			}
			made.add(module[1]);
			if ("1".equals(r.get("wxcd")) && topLevel(r.acct, "wxmenu", "pid").size() < 3) {
				addRow(r.acct, "wxmenu", "pid", "0", "title", module[1], "keyword", module[2], "url", "", "sort",
						String.valueOf(made.size()), "is_show", "1");
			}
			if ("1".equals(r.get("dbcd")) && topLevel(r.acct, "footermenu", "fid").size() < 4) {
				addRow(r.acct, "footermenu", "fid", "0", "name", module[1], "url", "", "orderss", String.valueOf(made.size()),
						"status", "1");
			}
		}
		if ("1".equals(r.get("dbcd")) && r.acct.record("footermenu").isEmpty()) {
			r.acct.record("footermenu").put("radiogroup", "1");
			r.acct.record("footermenu").put("plugmenucolor", "#FF0000");
			r.acct.record("footermenu").put("copyright", r.acct.user.getOrDefault("wxname", ""));
		}
		if (made.isEmpty() && !"1".equals(r.get("jb"))) {
			return fail("请至少选择一个功能");
		}
		Map<String, Object> m = ok(made);
		m.put("message", "已生成: " + String.join("、", made));
		return m;
	}

	static Map<String, String> addRow(Account a, String table, String... keyValues) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("id", String.valueOf(IDS.incrementAndGet()));
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1]);
		}
		a.table(table).add(row);
		return row;
	}

	// ---- replies ----

	static Map<String, Object> saveFollowReply(Req r) {
		if ("1".equals(r.get("home")) ? blank(r.get("keyword")) : r.get("content").isEmpty()) {
			return fail("1".equals(r.get("home")) ? "关键字不能为空" : "回复内容不能为空");
		}
		return ok(merge(r, r.acct.record("followreply")));
	}

	static Map<String, Object> saveHomeReply(Req r) {
		if (blank(r.get("title"))) {
			return fail("标题不能为空");
		}
		return ok(merge(r, r.acct.record("homereply")));
	}

	static Map<String, Object> saveReplyInfo(Req r) {
		if (blank(r.get("infotype")) || blank(r.get("title"))) {
			return fail("标题不能为空");
		}
		return ok(merge(r, r.acct.record("replyinfo_" + r.get("infotype"))));
	}

	static Map<String, Object> saveTextReply(Req r) {
		if (blank(r.get("keyword")) || r.get("text").isEmpty()) {
			return fail("关键字和内容不能为空");
		}
		Map<String, String> row = store(r, "textreply");
		row.put("updatetime", String.valueOf(System.currentTimeMillis() / 1000));
		return ok(row);
	}

	// ---- mass messages ----

	/** An article as the message screens read it: every field they use present, "" when it was never set. */
	static Map<String, String> article(Map<String, String> row) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		for (String key : new String[] { "id", "title", "pic", "text", "url", "keyword" }) {
			out.put(key, row.getOrDefault(key, ""));
		}
		out.putAll(row);
		return out;
	}

	/** The message's articles in its imgids order. */
	static List<Map<String, String>> articles(Account a, Map<String, String> message) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		if (message != null) {
			for (String id : message.getOrDefault("imgids", "").split(",")) {
				Map<String, String> article = a.find("article", id.trim());
				if (article != null) {
					out.add(article(article));
				}
			}
		}
		return out;
	}

	/** Sends the message "id" (else the unsent draft of the same articles, else keeps the sent one as a new row) to the followers. */
	static Map<String, Object> sendMessage(Req r) {
		Map<String, String> wx = wxuser(r.acct);
		if (blank(wx.get("appid")) || blank(wx.get("appsecret"))) {
			return fail("公众号的AppID和AppSecret没有设置，无法群发");
		}
		if (!wx.get("winxintype").equals("3") && !wx.get("winxintype").equals("4")) {
			return fail("只有认证过的订阅号或服务号才能群发消息");
		}
		Map<String, String> row = r.acct.find("message", r.get("id"));
		for (int i = r.acct.table("message").size() - 1; i >= 0 && row == null; i--) {
			Map<String, String> draft = r.acct.table("message").get(i);
			if ("0".equals(draft.get("status")) && r.get("imgids").equals(draft.get("imgids"))) {
				row = draft;
			}
		}
		if (row == null) {
			r.p.remove("id");
			row = store(r, "message");
		}
		row.put("imgids", r.get("imgids").isEmpty() ? row.get("imgids") : r.get("imgids"));
		List<Map<String, String>> items = articles(r.acct, row);
		if (items.isEmpty()) {
			return fail("没有图文，不能群发");
		}
		row.put("status", "1");
		row.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		Map<String, Object> m = ok(row);
		m.put("message", "已将 " + items.size() + " 篇图文群发给 " + number(wx.get("wxfans")) + " 位粉丝");
		return m;
	}

	/** The account's articles whose title or keyword holds "kw" (all for an empty kw), newest first. */
	static List<Map<String, String>> searchArticles(Req r) {
		String kw = r.get("kw").trim();
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows(r, "article")) {
			if (kw.isEmpty() || row.getOrDefault("title", "").contains(kw) || row.getOrDefault("keyword", "").contains(kw)) {
				out.add(article(row));
			}
		}
		return out;
	}

	// ---- templates and slides ----


	static List<Map<String, String>> templates() throws IOException {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (String[] t : TEMPLATES) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("tpltypeid", t[0]);
			row.put("name", t[1]);
			row.put("attr", t[2]);
			row.put("logourl", picture("site/tmpl" + t[0], 120, 200, t[1].hashCode() & 0xffffff));
			out.add(row);
		}
		return out;
	}

	static Map<String, String> template(String id) throws IOException {
		for (Map<String, String> t : templates()) {
			if (t.get("tpltypeid").equals(id)) {
				return t;
			}
		}
		return null;
	}

	static Map<String, String> homeTemplate(Account a) throws IOException {
		Map<String, String> rec = new LinkedHashMap<String, String>(a.record("hometmpl"));
		Map<String, String> t = template(rec.get("tpltypeid"));
		rec.put("logourl", t == null ? "" : t.get("logourl"));
		rec.put("name", t == null ? "" : t.get("name"));
		return rec;
	}

	static Map<String, Object> saveHomeTemplate(Req r) throws IOException {
		if (template(r.get("tpltypeid")) == null) {
			return fail("请选择一个模板");
		}
		r.acct.record("hometmpl").put("tpltypeid", r.get("tpltypeid"));
		// the sign-in hands it out with the user data (the app's default template)
		r.acct.user.put("tpltypeid", r.get("tpltypeid"));
		return ok(homeTemplate(r.acct));
	}

	static Map<String, Object> saveFlash(Req r) {
		if (blank(r.get("img"))) {
			return fail("请选择一张图片");
		}
		Map<String, Object> m = ok(store(r, "flash"));
		m.put("url", r.get("url"));
		return m;
	}

	// ---- footer menu ----

	static List<Map<String, String>> topLevel(Account a, String table, String parentKey) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : a.table(table)) {
			if ("0".equals(row.get(parentKey))) {
				out.add(row);
			}
		}
		return out;
	}

	static List<Map<String, String>> children(Account a, String table, String parentKey, String id) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : a.table(table)) {
			if (id.equals(row.get(parentKey))) {
				out.add(row);
			}
		}
		return out;
	}

	/** The items ordered by their order field, parents before their children. */
	static List<Map<String, String>> ordered(Account a, String table, String parentKey, String orderKey) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		List<Map<String, String>> tops = topLevel(a, table, parentKey);
		tops.sort(Comparator.comparingInt(row -> number(row.get(orderKey))));
		for (Map<String, String> top : tops) {
			out.add(top);
			List<Map<String, String>> kids = children(a, table, parentKey, top.get("id"));
			kids.sort(Comparator.comparingInt(row -> number(row.get(orderKey))));
			out.addAll(kids);
		}
		return out;
	}

	static Map<String, Object> footerMenu(Req r) {
		Map<String, String> style = r.acct.record("footermenu");
		List<Map<String, String>> items = ordered(r.acct, "footermenu", "fid", "orderss");
		if (style.isEmpty() && items.isEmpty()) {
			return fail("还没有设置底部菜单");
		}
		Map<String, String> data = new LinkedHashMap<String, String>();
		data.put("radiogroup", style.getOrDefault("radiogroup", "0"));
		data.put("plugmenucolor", style.getOrDefault("plugmenucolor", ""));
		data.put("copyright", style.getOrDefault("copyright", ""));
		Map<String, Object> m = ok(data);
		m.put("countMenu", items);
		return m;
	}

	static Map<String, Object> saveFooterStyle(Req r) {
		String style = r.get("radiogroup");
		if (!style.equals("0") && (number(style) < 1 || number(style) > FOOTER_STYLES)) {
			return fail("没有这个风格样式");
		}
		Map<String, String> rec = r.acct.record("footermenu");
		rec.put("radiogroup", style);
		rec.put("plugmenucolor", r.get("plugmenucolor"));
		rec.put("copyright", r.get("copyright"));
		return ok(rec);
	}

	static Map<String, Object> saveFooterItem(Req r) {
		if (blank(r.get("name"))) {
			return fail("名称不能为空");
		}
		boolean isNew = r.acct.find("footermenu", r.get("id")) == null;
		String fid = r.get("fid").isEmpty() ? "0" : r.get("fid");
		if (fid.equals("0")) {
			if (isNew && topLevel(r.acct, "footermenu", "fid").size() >= 4) {
				return fail("一级菜单只能有4个");
			}
		} else {
			Map<String, String> parent = r.acct.find("footermenu", fid);
			if (parent == null || !"0".equals(parent.get("fid"))) {
				return fail("上级菜单不存在");
			}
			if (number(r.acct.record("footermenu").get("radiogroup")) <= 8) {
				return fail("本样式不能添加子菜单");
			}
			if (isNew && children(r.acct, "footermenu", "fid", fid).size() >= 10) {
				return fail("二级菜单只能有10个");
			}
		}
		r.p.remove("color");
		r.p.put("fid", fid);
		return ok(store(r, "footermenu"));
	}

	static Map<String, Object> delFooterItem(Req r) throws Exception {
		if (!children(r.acct, "footermenu", "fid", r.get("id")).isEmpty()) {
			return fail("请先删除它的二级菜单");
		}
		return del("footermenu").run(r);
	}

	static List<Map<String, String>> footerStyles() throws IOException {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (int i = 1; i <= FOOTER_STYLES; i++) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("radiogroupid", String.valueOf(i));
			row.put("name", "样式 " + i + (i > 8 ? " (二级菜单)" : ""));
			row.put("url", picture("site/footer" + i, 120, 80, (0x3355aa * i) & 0xffffff));
			out.add(row);
		}
		return out;
	}

	// ---- WeChat menu ----

	static Map<String, Object> wxMenu(Req r) {
		Map<String, Object> m = all(ordered(r.acct, "wxmenu", "pid", "sort"));
		if (m.get("count").equals(0)) {
			m = fail("没有菜单");
		}
		Map<String, String> wx = wxuser(r.acct);
		m.put("weixinset", blank(wx.get("appid")) || blank(wx.get("appsecret")) ? "0" : "1");
		return m;
	}

	static Map<String, Object> saveWxMenu(Req r) {
		if (blank(r.get("title"))) {
			return fail("名称不能为空");
		}
		if (blank(r.get("keyword")) && blank(r.get("url"))) {
			return fail("关键词和外链接不能同时为空");
		}
		Map<String, String> old = r.acct.find("wxmenu", r.get("id"));
		String pid = r.get("pid").isEmpty() ? "0" : r.get("pid");
		if (pid.equals(r.get("id"))) {
			return fail("上级菜单不能是它自己");
		}
		boolean moved = old == null || !pid.equals(old.get("pid"));
		if (pid.equals("0")) {
			if (moved && topLevel(r.acct, "wxmenu", "pid").size() >= 3) {
				return fail("第一级菜单最多只能3个");
			}
		} else {
			Map<String, String> parent = r.acct.find("wxmenu", pid);
			if (parent == null || !"0".equals(parent.get("pid"))) {
				return fail("上级菜单不存在");
			}
			if (old != null && !children(r.acct, "wxmenu", "pid", old.get("id")).isEmpty()) {
				return fail("有子菜单的菜单不能移到其他菜单下");
			}
			if (moved && children(r.acct, "wxmenu", "pid", pid).size() >= 5) {
				return fail("每个分类下最多只能有5个子菜单");
			}
		}
		r.p.remove("tcount");
		r.p.put("pid", pid);
		return ok(store(r, "wxmenu"));
	}

	/** Deletes an entry with the entries under it. */
	static Map<String, Object> delWxMenu(Req r) {
		String id = r.get("id");
		if (remove(r.acct.table("wxmenu"), row -> id.equals(row.get("id"))) == 0) {
			return fail("没有找到要删除的菜单");
		}
		remove(r.acct.table("wxmenu"), row -> id.equals(row.get("pid")));
		return ok("1");
	}

	/** Publishes the menu: checks the account's app credentials and WeChat's limits, keeps the time. */
	static Map<String, Object> sendWxMenu(Req r) {
		Map<String, String> wx = wxuser(r.acct);
		if (blank(wx.get("appid")) || blank(wx.get("appsecret"))) {
			return fail("AppID或AppSecret没有设置");
		}
		List<Map<String, String>> tops = topLevel(r.acct, "wxmenu", "pid");
		if (tops.isEmpty() || tops.size() > 3) {
			return fail("第一级菜单应有1到3个");
		}
		int entries = 0;
		for (Map<String, String> top : tops) {
			List<Map<String, String>> kids = children(r.acct, "wxmenu", "pid", top.get("id"));
			if (kids.size() > 5) {
				return fail("菜单“" + top.get("title") + "”的子菜单超过5个");
			}
			for (Map<String, String> item : kids.isEmpty() ? List.of(top) : kids) {
				if (blank(item.get("keyword")) && blank(item.get("url"))) {
					return fail("菜单“" + item.get("title") + "”没有关键词或链接");
				}
			}
			entries += 1 + kids.size();
		}
		r.acct.record("wxmenu_sent").put("time", now());
		Map<String, Object> m = ok(String.valueOf(entries));
		m.put("message", "已发布 " + entries + " 个菜单");
		return m;
	}
}
