// Part of the stand-in for the app's backend (see ShopAdminServer): articles, photo albums, image upload and the shared pickers.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * Article categories (table "classify": fid = the parent's id, "0" at the top; num = the articles
 * in it, computed), articles ("article", classid = its category; the WeChat replies' article_search
 * lists the same table), photo albums ("photoalbum"; num = its photos, computed) and photos
 * ("photo", pid = its album), image upload (to the server's uploads/<uid>/, or through UpYun when
 * the account's upyun setting is "1") and the account's uploaded images, and the image libraries
 * the server keeps (LIBRARY: icons by type, system pictures by tag, dish pictures and content
 * templates; small PNG files it writes under uploads/lib/).
 */
final class ContentActions {

	/** The libraries: kind, group (icon type, picture tag, template id or ""), name. */
	static final String[][] LIBRARY = {
			{ "icon", "common", "首页" }, { "icon", "common", "电话" }, { "icon", "common", "地图" },
			{ "icon", "food", "米饭" }, { "icon", "food", "咖啡" }, { "icon", "shop", "购物车" }, { "icon", "shop", "礼品" },
			{ "sys", "风景", "海滩" }, { "sys", "风景", "山峰" }, { "sys", "美食", "蛋糕" }, { "sys", "美食", "火锅" },
			{ "sys", "节日", "灯笼" }, { "sys", "节日", "烟花" },
			{ "dish", "", "宫保鸡丁" }, { "dish", "", "鱼香肉丝" }, { "dish", "", "麻婆豆腐" }, { "dish", "", "红烧肉" },
			{ "dish", "", "红烧鱼" }, { "dish", "", "清蒸鱼" }, { "dish", "", "水煮鱼" }, { "dish", "", "回锅肉" },
			{ "tmpl", "1", "模板1" }, { "tmpl", "2", "模板2" }, { "tmpl", "3", "模板3" }, { "tmpl", "4", "模板4" } };

	/** The icon types: name shown, type (tname). */
	static final String[][] ICON_TYPES = { { "通用图标", "common" }, { "餐饮图标", "food" }, { "商城图标", "shop" } };

	static void register() {
		// 图文分类
		on("Classify/index", r -> all(categories(r.acct)));
		on("Classify/add", ContentActions::saveCategory);
		on("Classify/del", ContentActions::delCategory);
		// 图文
		on("Img/index", r -> page(r, rows(r, "article", "classid", r.get("cid"))));
		on("Img/imgsave", ContentActions::saveArticle);
		on("Img/del", del("article"));
		on("Img/imgmv", ContentActions::moveArticle);
		// 相册
		on("Photo/index", r -> all(albums(r.acct)));
		on("Photo/save", r -> ok(withNum(r.acct, store(r, "photoalbum"), "photo", "pid")));
		on("Photo/del", ContentActions::delAlbum);
		on("Photo/list_add", r -> all(photos(r.acct, r.get("id"))));
		on("Photo/list_save", ContentActions::savePhoto);
		on("Photo/list_del", del("photo"));
		// 图片库
		on("Attachment/my", r -> page(r, myImages(r.acct)));
		on("Attachment/fileType", r -> all(iconTypes()));
		on("Attachment/files", r -> page(r, library("icon", r.get("type"), "")));
		on("Attachment/gettag", r -> all(tags()));
		on("Attachment/sysimg", r -> page(r, library("sys", "", r.get("sk").trim())));
		on("Repast/dishimage", r -> page(r, library("dish", "", r.get("sk").trim())));
		on("Tmpls/content", r -> all(library("tmpl", "", "")));
		// 上传
		on("Upyun/getUploadType", ContentActions::uploadType);
		on("Upyun/up4app", ContentActions::upload);
	}

	/** All rows in one reply, their number as count (0 when there are none). */
	static Map<String, Object> all(List<Map<String, String>> rows) {
		Map<String, Object> m = ok(rows);
		m.put("count", rows.size());
		return m;
	}

	/** The rows of a table whose field key equals value, newest first. */
	static List<Map<String, String>> rows(Req r, String table, String key, String value) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		List<Map<String, String>> all = r.acct.table(table);
		for (int i = all.size() - 1; i >= 0; i--) {
			if (value.equals(all.get(i).get(key))) {
				out.add(all.get(i));
			}
		}
		return out;
	}

	/** A copy of the row with num = the rows of another table that point at it through key. */
	static Map<String, String> withNum(Account a, Map<String, String> row, String table, String key) {
		Map<String, String> out = new LinkedHashMap<String, String>(row);
		int n = 0;
		for (Map<String, String> other : a.table(table)) {
			if (row.get("id").equals(other.get(key))) {
				n++;
			}
		}
		out.put("num", String.valueOf(n));
		return out;
	}


	// ---- article categories and articles ----

	/** The categories in their order (sorts, then the newer first), each with its number of articles. */
	static List<Map<String, String>> categories(Account a) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (int i = a.table("classify").size() - 1; i >= 0; i--) {
			out.add(withNum(a, a.table("classify").get(i), "article", "classid"));
		}
		out.sort(Comparator.comparingInt(row -> number(row.get("sorts"))));
		return out;
	}

	static Map<String, Object> saveCategory(Req r) {
		if (r.get("name").trim().isEmpty()) {
			return fail("分类名称不能为空");
		}
		String fid = r.get("fid");
		if (!fid.isEmpty() && !fid.equals("0") && r.acct.find("classify", fid) == null) {
			return fail("上级分类不存在");
		}
		r.p.remove("num");
		Map<String, Object> m = ok(withNum(r.acct, store(r, "classify"), "article", "classid"));
		m.put("url", r.get("url"));
		return m;
	}

	/** Deletes the category "sid" unless it still holds articles or other categories. */
	static Map<String, Object> delCategory(Req r) {
		String id = r.get("sid");
		if (r.acct.find("classify", id) == null) {
			return fail("没有找到要删除的分类");
		}
		if (!rows(r, "article", "classid", id).isEmpty() || !rows(r, "classify", "fid", id).isEmpty()) {
			return fail("该分类下还有图文或子分类");
		}
		remove(r.acct.table("classify"), row -> id.equals(row.get("id")));
		return ok("1");
	}

	static Map<String, Object> saveArticle(Req r) {
		if (r.get("title").trim().isEmpty()) {
			return fail("标题不能为空");
		}
		Map<String, String> category = r.acct.find("classify", r.get("classid"));
		if (category == null) {
			return fail("分类不存在");
		}
		r.p.put("classname", category.get("name"));
		Map<String, Object> m = ok(store(r, "article"));
		m.put("url", r.get("url"));
		m.put("info", r.get("info"));
		return m;
	}

	/** Moves the article "id" to the category "classid" (from "oclassid"). */
	static Map<String, Object> moveArticle(Req r) {
		Map<String, String> row = r.acct.find("article", r.get("id"));
		if (row == null || !r.get("oclassid").equals(row.get("classid"))) {
			return fail("没有找到要移动的图文");
		}
		Map<String, String> category = r.acct.find("classify", r.get("classid"));
		if (category == null) {
			return fail("目标分类不存在");
		}
		row.put("classid", category.get("id"));
		row.put("classname", category.get("name"));
		return ok(row);
	}

	// ---- albums and photos ----

	static List<Map<String, String>> albums(Account a) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (int i = a.table("photoalbum").size() - 1; i >= 0; i--) {
			out.add(withNum(a, a.table("photoalbum").get(i), "photo", "pid"));
		}
		return out;
	}

	/** An album's photos by their sort number (the newer first among equal numbers). */
	static List<Map<String, String>> photos(Account a, String albumId) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (int i = a.table("photo").size() - 1; i >= 0; i--) {
			if (albumId.equals(a.table("photo").get(i).get("pid"))) {
				out.add(a.table("photo").get(i));
			}
		}
		out.sort(Comparator.comparingInt(row -> number(row.get("sort"))));
		return out;
	}

	static Map<String, Object> savePhoto(Req r) {
		if (r.acct.find("photoalbum", r.get("pid")) == null) {
			return fail("相册不存在");
		}
		return ok(store(r, "photo"));
	}

	/** Deletes an album with its photos. */
	static Map<String, Object> delAlbum(Req r) {
		String id = r.get("id");
		if (remove(r.acct.table("photoalbum"), row -> id.equals(row.get("id"))) == 0) {
			return fail("没有找到要删除的相册");
		}
		remove(r.acct.table("photo"), row -> id.equals(row.get("pid")));
		return ok("1");
	}

	// ---- upload and the image libraries ----

	/** "upyun" (the form upload to UpYun) when the account's upyun setting is "1", else the server's own upload. */
	static Map<String, Object> uploadType(Req r) {
		Map<String, String> u = r.acct.user;
		boolean upyun = "1".equals(u.get("upyun"));
		Map<String, Object> m = ok(upyun ? "upyun" : "local");
		m.put("type", upyun ? "upyun" : "local");
		if (upyun) {
			m.put("bucket", "shopadmin" + u.get("uid"));
			m.put("formapisecret", md5("upyun" + u.get("uid") + u.get("username")));
			m.put("path", "/" + u.get("uid") + "/" + IDS.incrementAndGet());
			m.put("return_url", "https://" + HOST + "/?g=Muser&m=Upyun&a=upyunreturn");
		}
		return m;
	}

	/** Keeps the posted file among the account's uploads; msg is its address. */
	static Map<String, Object> upload(Req r) throws IOException {
		if (r.file == null || r.file.length == 0) {
			return fail("没有上传文件");
		}
		String url = get().keepFile(r.acct, r.fileName == null || r.fileName.isEmpty() ? "image.jpg" : r.fileName, r.file);
		Map<String, Object> m = ok(url);
		m.put("msg", url);
		return m;
	}

	/** The account's uploaded files, newest first: {url, name}. */
	static List<Map<String, String>> myImages(Account a) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		File[] files = new File(get().dir, "uploads/" + a.user.get("uid")).listFiles();
		if (files == null) {
			return out;
		}
		java.util.Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparingInt(f -> number(f.getName().split("_")[0])).reversed());
		for (File f : files) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("url", "https://" + HOST + "/uploads/" + a.user.get("uid") + "/" + f.getName());
			row.put("name", f.getName().substring(f.getName().indexOf('_') + 1));
			out.add(row);
		}
		return out;
	}

	static List<Map<String, String>> iconTypes() {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (String[] t : ICON_TYPES) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("name", t[0]);
			row.put("tname", t[1]);
			out.add(row);
		}
		return out;
	}

	/** The system pictures' tags. */
	static List<Map<String, String>> tags() {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		List<String> seen = new ArrayList<String>();
		for (String[] item : LIBRARY) {
			if (item[0].equals("sys") && !seen.contains(item[1])) {
				seen.add(item[1]);
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("name", item[1]);
				out.add(row);
			}
		}
		return out;
	}

	/**
	 * The library pictures of a kind, of the group (all for "") whose group or name holds the key
	 * (all for ""): {logourl, name, tag, tpltypeid}. Their files are written the first time.
	 */
	static List<Map<String, String>> library(String kind, String group, String key) throws IOException {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (int i = 0; i < LIBRARY.length; i++) {
			String[] item = LIBRARY[i];
			if (!item[0].equals(kind) || (!group.isEmpty() && !group.equals(item[1]))
					|| (!key.isEmpty() && !item[1].contains(key) && !item[2].contains(key))) {
				continue;
			}
			boolean tall = kind.equals("tmpl");
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("logourl", picture(kind + "/" + kind + i, kind.equals("icon") ? 48 : 120, tall ? 200 : kind.equals("icon") ? 48 : 90,
					item[2].hashCode() & 0xffffff));
			row.put("name", item[2]);
			row.put("tag", item[1]);
			if (kind.equals("tmpl")) {
				row.put("tpltypeid", item[1]);
			}
			out.add(row);
		}
		return out;
	}
}
