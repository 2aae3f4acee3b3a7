package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host (Robolectric) runs the app from its launcher activity, prints each screen it
 * reaches, then takes a user's actions from standard input, one a line:
 *   type ID TEXT | click ID-OR-TEXT | long ID-OR-TEXT | select SPINNER-ID TEXT | button TEXT
 *   menu TITLE | back | wait MILLIS | alarms | show
 *   site ACTION KEY=VALUE … (a customer on the shop's WeChat site, for the signed-in shop: see
 *   stubs/shopadmin/WapActions, e.g. "site order tablename=A1 dishes=宫保鸡丁*2", "site leave name=Li message=hi")
 * ID is a view's id name (as in R.id); the app's own classes do the rest. A picture without text
 * (a gallery item, an emoji, a colour) is named by what it stands for, as "show" lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		App.launch();
		show(null);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] w = line.split("\\s+", 3);
			String before = App.toast();
			try {
				switch (w[0]) {
				case "type":
					App.type(w[1], w.length > 2 ? w[2] : "");
					break;
				case "click":
					App.click(line.substring(6).trim());
					break;
				case "long":
					App.longClick(line.substring(5).trim());
					break;
				case "select":
					App.select(w[1], w[2]);
					break;
				case "button":
					App.button(line.substring(7).trim());
					break;
				case "menu":
					App.menu(line.substring(5).trim());
					break;
				case "back":
					App.back();
					break;
				case "wait":
					// in steps, so that the app's background threads (e.g. a gallery building its pictures) move on too
					for (int ms = Integer.parseInt(w[1]); ms > 0; ms -= 50) {
						App.wait(Math.min(ms, 50));
					}
					break;
				case "alarms":
					App.fireAlarms();
					break;
				case "show":
					break;
				case "site":
					site(w[1], w.length > 2 ? w[2].split("\\s+") : new String[0]);
					break;
				default:
					System.out.println("?? " + line);
					continue;
				}
			} catch (AssertionError e) {
				System.out.println("!! " + e.getMessage().split("\n")[0]);
				continue;
			}
			show(before);
		}
	}

	/** A customer acts on the signed-in shop's WeChat site (the stand-in's Wap actions). */
	static void site(String action, String[] words) {
		java.util.Map<String, String> p = new java.util.HashMap<String, String>();
		for (String w : words) {
			int eq = w.indexOf('=');
			if (eq > 0) {
				p.put(w.substring(0, eq), w.substring(eq + 1));
			}
		}
		try {
			System.out.println("(site) " + com.miravik.wdb.net.HttpUtils.sendPostRequest(
					"https://" + shopadmin.ShopAdminServer.HOST + "/?g=Wap&m=Wap&a=" + action, p, "utf-8"));
		} catch (java.io.IOException e) {
			System.out.println("!! " + e);
		}
	}

	static void show(String toastBefore) {
		String toast = App.toast();
		if (toast != null && !toast.equals(toastBefore)) {
			System.out.println("(toast) " + toast);
		}
		System.out.print(App.describe());
	}

	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Launch.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
