// Part of the stand-in for the app's backend (see ShopAdminServer): start, sign-in and account actions.
package shopadmin;

import static shopadmin.ShopAdminServer.*;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountActions {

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
			data.put("mc", newer ? s.latestFile : "");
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
			Map<String, String> user = new LinkedHashMap<String, String>(a.user);
			user.remove("password");
			Map<String, Object> reply = ok(user);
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
			u.put("invitecode", r.get("invitecode"));
			u.put("createtime", now());
			u.put("wxname", "");
			u.put("weixin", "");
			get().addAccount(u);
			return ok(name);
		});
	}

}
