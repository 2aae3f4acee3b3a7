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
 * ID is a view's id name (as in R.id); the app's own classes do the rest.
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
					App.wait(Integer.parseInt(w[1]));
					break;
				case "alarms":
					App.fireAlarms();
					break;
				case "show":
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
