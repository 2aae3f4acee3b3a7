package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the host (Robolectric) runs the app from its launcher activity, prints each screen it
 * reaches, then takes a user's actions from standard input, one a line:
 *   type ID TEXT | click ID-OR-TEXT | long ID-OR-TEXT | select SPINNER-ID TEXT | button TEXT
 *   menu TITLE | back | wait MILLIS | alarms | show
 *   gallery FILE (the picture the device's gallery and camera hand back) | launch (start the app again)
 *   site ACTION KEY=VALUE … (a customer on the shop's WeChat site, for the signed-in shop: see
 *   stubs/shopadmin/WapActions, e.g. "site order tablename=A1 dishes=宫保鸡丁*2", "site leave name=Li message=hi")
 * ID is a view's id name (as in R.id); the app's own classes do the rest. A picture without text
 * (a gallery item, an emoji, a colour) is named by what it stands for, as "show" lists it; a view
 * without an id (a dialog's input) by its class name; "ID#N" is the Nth view of that id or text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class Launch {

	@Test
	public void run() throws Exception {
		App.launch();
		show(0);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String read; (read = in.readLine()) != null;) {
			String line = read.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] w = line.split("\\s+", 3);
			int toasts = ShadowToast.shownToastCount();
			try {
				if (App.exitOf(() -> act(w, line)) != null) {
					System.out.println("(the app's process ended)");
				}
			} catch (AssertionError e) {
				System.out.println("!! " + e.getMessage().split("\n")[0]);
				continue;
			}
			show(toasts);
		}
	}

	static void act(String[] w, String line) {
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
		case "gallery":
			App.gallery = new java.io.File(line.substring(8).trim());
			break;
		case "launch":
			App.launch();
			break;
		case "site":
			site(w[1], w.length > 2 ? w[2].split("\\s+") : new String[0]);
			break;
		default:
			throw new AssertionError("unknown action: " + line);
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

	static int outside;
	static java.util.Set<String> notices = new java.util.HashSet<String>();

	/** Prints a new toast, the app's notifications that are new or changed, its intents to other apps, then the screen. */
	static void show(int toastsBefore) {
		if (ShadowToast.shownToastCount() > toastsBefore) {
			android.widget.Toast toast = ShadowToast.getLatestToast();
			String text = ShadowToast.getTextOfLatestToast();
			System.out.println("(toast) " + (text == null && toast.getView() != null ? texts(toast.getView()) : text));
		}
		android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		for (android.app.Notification n : org.robolectric.Shadows.shadowOf(nm).getAllNotifications()) {
			String text = notice(n);
			if (notices.add(text)) {
				System.out.println("(notification) " + text);
			}
		}
		outside = Math.min(outside, App.outside.size()); // a launch starts the list again
		for (; outside < App.outside.size(); outside++) {
			android.content.Intent i = App.outside.get(outside);
			System.out.println("(to another app) " + i.getAction() + (i.getData() == null ? "" : " " + i.getData()));
		}
		System.out.print(App.describe());
	}

	/** A notification's texts: its own view's, its title and its text. */
	static String notice(android.app.Notification n) {
		StringBuilder sb = new StringBuilder(n.contentView == null ? "" : texts(n.contentView.apply(RuntimeEnvironment.getApplication(), null)));
		for (String key : new String[] { android.app.Notification.EXTRA_TITLE, android.app.Notification.EXTRA_TEXT }) {
			if (n.extras.getCharSequence(key) != null) {
				sb.append(" | ").append(n.extras.getCharSequence(key));
			}
		}
		return sb.toString();
	}

	/** The views' id names and texts on one line, as describe() shows them. */
	static String texts(android.view.View v) {
		StringBuilder sb = new StringBuilder();
		App.dump(v, sb, "", v);
		return sb.toString().trim().replace("\n", " | ");
	}

	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Launch.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
