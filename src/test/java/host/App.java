package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import shopadmin.ShopAdminServer;

/**
 * The host's part, shared by the start (Launch) and the tests: starts the app's launcher activity
 * under Robolectric, runs the looper and the app's background work until it settles, follows each
 * activity and service the app starts (and the results it returns), and acts on views as a user
 * would: by their id names or texts.
 */
public final class App {

	static final class Screen {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		Activity requester;
		int requestCode = -1;

		Screen(ActivityController<? extends Activity> controller, Intent intent) {
			this.controller = controller;
			this.intent = intent;
		}
	}

	static final Deque<Screen> screens = new ArrayDeque<Screen>();
	static final List<Service> services = new ArrayList<Service>();
	static Dialog lastDialog;
	static String lastToast;

	private App() {
	}

	/** Starts the stand-in server in this JVM unless one runs as its own process. */
	public static ShopAdminServer server() {
		try {
			if (Boolean.getBoolean("shopadmin.external")) {
				return null;
			}
			return ShopAdminServer.start(443);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the app from its launcher activity, as the manifest names it, and lets it settle. */
	public static Activity launch() {
		server();
		freshProcess();
		// The app's clock shows the machine's time (Robolectric's starts in 1970).
		android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// The app's AsyncTasks run as usual (one after another), counted so that settle() waits for them.
		final java.util.concurrent.atomic.AtomicInteger running = new java.util.concurrent.atomic.AtomicInteger();
		tasks = running;
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(r -> {
			running.incrementAndGet();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					r.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
		screens.clear();
		services.clear();
		outside.clear();
		lastDialog = null;
		lastToast = null;
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(null, launch, -1);
		settle();
		return top();
	}

	static List<String> appClasses;

	/**
	 * A new process for the app: its classes start again from their static initializers, as when
	 * Android starts the app (Robolectric keeps one class loader for all tests; the app's packages
	 * are instrumented, see robolectric.properties, so their static initializers can run again).
	 */
	static void freshProcess() {
		if (appClasses == null) {
			appClasses = new ArrayList<String>();
			java.nio.file.Path root = java.nio.file.Paths.get(System.getProperty("app.classes", "target/classes"));
			try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root)) {
				files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class") && f.startsWith("com/")
						&& !f.startsWith("com/android/")).forEach(f -> appClasses.add(f.replace('/', '.').substring(0, f.length() - 6)));
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		ClassLoader loader = App.class.getClassLoader();
		for (String name : appClasses) {
			try {
				Class<?> c = Class.forName(name, false, loader);
				// R holds constants (which have no initializer to run again), not process state.
				if (c.isInterface() || name.equals("com.miravik.wdb.R") || name.startsWith("com.miravik.wdb.R$")) {
					continue;
				}
				c.getDeclaredMethod("$$robo$init");
				for (java.lang.reflect.Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m)) {
						f.setAccessible(true);
						f.set(null, f.getType().isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(f.getType(), 1), 0) : null);
					}
				}
				for (java.lang.reflect.Method init : c.getDeclaredMethods()) {
					if (init.getName().equals("__staticInitializer__")) {
						init.setAccessible(true);
						init.invoke(null);
					}
				}
			} catch (NoSuchMethodException e) {
				// not instrumented: nothing to start again
			} catch (ReflectiveOperationException | LinkageError e) {
				throw new IllegalStateException(name, e);
			}
		}
	}

	/** Launches and signs in as the given account through the login screen. */
	public static Activity login(String user, String password) {
		launch();
		type("loginaccount", user);
		type("loginpassword", password);
		click("login");
		return top();
	}

	static int accounts;

	/** A new shop account on the stand-in, set up like the demo account, with password "secret88". */
	public static String newAccount(String prefix) {
		server();
		String name = prefix + (++accounts) + "_" + System.nanoTime() % 1000000;
		java.util.Map<String, String> user = new java.util.HashMap<String, String>(ShopAdminServer.get().accounts.get("demo").user);
		user.keySet().removeAll(java.util.Arrays.asList("uid", "cid", "token"));
		user.put("username", name);
		user.put("password", "secret88");
		ShopAdminServer.get().addAccount(user);
		return name;
	}

	/** Launches and signs in with the app's own demo account. */
	public static Activity home() {
		return login("demo", "demodemo");
	}

	// ---- following the app ----

	static void start(Activity requester, Intent intent, int requestCode) {
		Screen prev = screens.peek();
		if (prev != null) {
			prev.controller.pause().stop();
		}
		Screen s = new Screen(Robolectric.buildActivity(ShadowLocalActivityManager.classOf(intent), intent), intent);
		s.requester = requester;
		s.requestCode = requestCode;
		screens.push(s);
		s.controller.setup();
	}

	/** Runs the main looper and waits for the app's background work until nothing is left to do. */
	public static void settle() {
		Looper main = Looper.getMainLooper();
		long advanced = 0;
		int quiet = 0;
		for (int round = 0; round < 3000 && quiet < 3; round++) {
			shadowOf(main).idle();
			if (follow()) {
				quiet = 0;
				continue;
			}
			if (busy()) {
				quiet = 0;
				sleep(10);
				continue;
			}
			Duration next = shadowOf(main).getNextScheduledTaskTime().minusMillis(android.os.SystemClock.uptimeMillis());
			if (!shadowOf(main).isIdle()) {
				continue;
			}
			if (shadowOf(main).getNextScheduledTaskTime().toMillis() > 0 && next.toMillis() <= 2000 && advanced < 3000) {
				long step = Math.max(1, next.toMillis());
				shadowOf(main).idleFor(Duration.ofMillis(step));
				advanced += step;
				quiet = 0;
				continue;
			}
			quiet++;
			sleep(20);
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			lastToast = toast;
		}
	}

	/** Lets time pass on the main looper (for the app's own delays), then settles. */
	public static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static java.util.concurrent.atomic.AtomicInteger tasks = new java.util.concurrent.atomic.AtomicInteger();

	static boolean busy() {
		if (tasks.get() > 0) {
			return true;
		}
		ShopAdminServer server = ShopAdminServer.get();
		if (server != null && server.inFlight() > 0) {
			return true;
		}
		try {
			Object holder = Class.forName("com.miravik.wdb.net.RequestQueueHolder").getMethod("getInstance").invoke(null);
			if (holder != null) {
				Object queue = holder.getClass().getMethod("getRequestQueue").invoke(holder);
				Collection<?> current = ReflectionHelpers.getField(queue, "mCurrentRequests");
				synchronized (current) {
					if (!current.isEmpty()) {
						return true;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return false;
	}

	/** Takes up what the app started or finished since the last look; true if anything changed. */
	static boolean follow() {
		boolean changed = false;
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Screen top = screens.peek();
		if (top != null) {
			ShadowActivity.IntentForResult started = shadowOf(top.controller.get()).getNextStartedActivityForResult();
			if (started != null) {
				Activity requester = requester(top.controller.get());
				if (started.intent.getComponent() == null) {
					android.content.pm.ResolveInfo inside = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started.intent, 0);
					if (inside == null || inside.activityInfo == null) {
						outside(requester, started.intent, started.requestCode);
						return true;
					}
					started.intent.setClassName(inside.activityInfo.packageName, inside.activityInfo.name);
				}
				start(requester, started.intent, started.requestCode);
				return true;
			}
		}
		Intent service = app.getNextStartedService();
		if (service != null) {
			runService(service);
			changed = true;
		}
		for (Screen s : new ArrayList<Screen>(screens)) {
			if (s != top && s.controller.get().isFinishing()) {
				s.controller.destroy();
				screens.remove(s);
				changed = true;
			}
		}
		if (top != null && top.controller.get().isFinishing()) {
			finish(top);
			changed = true;
		}
		return changed;
	}

	/** Who asked for the started activity: a tab's activity, or the TabActivity itself. */
	static Activity requester(Activity top) {
		if (top instanceof ActivityGroup && ((ActivityGroup) top).getCurrentActivity() != null) {
			boolean direct = ReflectionHelpers.getField(top, "mStartedActivity");
			if (!direct) {
				return ((ActivityGroup) top).getCurrentActivity();
			}
			ReflectionHelpers.setField(Activity.class, top, "mStartedActivity", false);
		}
		return top;
	}

	static void finish(Screen s) {
		Activity done = s.controller.get();
		ShadowActivity shadow = shadowOf(done);
		s.controller.pause().stop().destroy();
		screens.pop();
		Screen under = screens.peek();
		if (under != null) {
			under.controller.restart().start().resume();
			if (s.requester != null && s.requestCode >= 0) {
				ReflectionHelpers.callInstanceMethod(Activity.class, s.requester, "onActivityResult",
						ReflectionHelpers.ClassParameter.from(int.class, s.requestCode),
						ReflectionHelpers.ClassParameter.from(int.class, shadow.getResultCode()),
						ReflectionHelpers.ClassParameter.from(Intent.class, shadow.getResultIntent()));
			}
		}
	}

	/** Intents the app sent to other apps (dialer, browser, installer …), newest last. */
	public static final List<Intent> outside = new ArrayList<Intent>();
	/** The picture the device's gallery and camera hand back (set by a test or a try). */
	public static java.io.File gallery;

	/**
	 * The device's other apps: the gallery returns the picture in {@link #gallery}, the camera writes
	 * it to the file it is given; other intents are only recorded (and cancelled if a result is due).
	 */
	static void outside(Activity requester, Intent intent, int requestCode) {
		outside.add(intent);
		if (requestCode < 0) {
			return;
		}
		int result = Activity.RESULT_CANCELED;
		Intent data = null;
		String action = String.valueOf(intent.getAction());
		if (gallery != null && (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT))) {
			result = Activity.RESULT_OK;
			data = new Intent().setData(android.net.Uri.fromFile(gallery));
		} else if (gallery != null && action.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)) {
			android.net.Uri out = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
			try {
				java.nio.file.Files.copy(gallery.toPath(), java.nio.file.Paths.get(out.getPath()),
						java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			result = Activity.RESULT_OK;
		}
		ReflectionHelpers.callInstanceMethod(Activity.class, requester, "onActivityResult",
				ReflectionHelpers.ClassParameter.from(int.class, requestCode),
				ReflectionHelpers.ClassParameter.from(int.class, result),
				ReflectionHelpers.ClassParameter.from(Intent.class, data));
	}

	@SuppressWarnings("unchecked")
	static void runService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Service s = Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1).get();
			services.add(s);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Does what ends the app's process (System.exit) without ending this JVM: returns the exit
	 * status the app asked for, or null if it did not exit; then settles.
	 */
	@SuppressWarnings("removal")
	public static Integer exitOf(Runnable action) {
		final Integer[] status = { null };
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("the app's process ends here");
			}
		});
		try {
			action.run();
		} catch (SecurityException e) {
			// the app stopped at System.exit
		} finally {
			System.setSecurityManager(before);
		}
		settle();
		if (status[0] != null) {
			// the process's windows go with it
			if (dialog() != null) {
				dialog().dismiss();
			}
			if (popup() != null) {
				popup().dismiss();
			}
			screens.clear();
		}
		return status[0];
	}

	/** Fires the alarms that are due (as the system's alarm manager does), then settles. */
	public static void fireAlarms() {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager shadow = shadowOf(am);
		for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<ShadowAlarmManager.ScheduledAlarm>(shadow.getScheduledAlarms())) {
			shadow.fireAlarm(alarm);
		}
		settle();
	}

	// ---- where the user looks ----

	/** The activity the user sees: the current tab's activity inside a TabActivity. */
	public static Activity top() {
		Screen s = screens.peek();
		if (s == null) {
			return null;
		}
		Activity a = s.controller.get();
		if (a instanceof ActivityGroup && ((ActivityGroup) a).getCurrentActivity() != null) {
			return ((ActivityGroup) a).getCurrentActivity();
		}
		return a;
	}

	/** The screen's outer activity (the TabActivity when tabs are shown). */
	public static Activity outer() {
		Screen s = screens.peek();
		return s == null ? null : s.controller.get();
	}

	/** The classes of the stacked activities, top first (a screen may open another at once). */
	public static List<Class<?>> stack() {
		List<Class<?>> out = new ArrayList<Class<?>>();
		for (Screen s : screens) {
			out.add(s.controller.get().getClass());
		}
		return out;
	}

	/** The text of a shown view, by its id name. */
	public static String text(String id) {
		return String.valueOf(((TextView) view(id)).getText());
	}

	public static String toast() {
		return lastToast;
	}

	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	static PopupWindow popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.isShowing() ? p : null;
	}

	/** The roots to search, front first: a showing dialog or popup, the tab's window, the outer window. */
	static List<View> roots() {
		List<View> roots = new ArrayList<View>();
		if (dialog() != null) {
			roots.add(dialog().getWindow().getDecorView());
		}
		if (popup() != null) {
			roots.add(popup().getContentView());
		}
		if (top() != null) {
			roots.add(top().getWindow().getDecorView());
			if (outer() != top()) {
				roots.add(outer().getWindow().getDecorView());
			}
		}
		return roots;
	}

	/**
	 * Finds a shown view by its id name (as in R.id), by its text, or (a view without an id, such
	 * as a dialog's input) by its class name as describe() shows it; "NAME#N" is the Nth such view,
	 * in the order describe() shows them.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T view(String idOrText) {
		java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(idOrText);
		int[] skip = { nth.matches() ? Integer.parseInt(nth.group(2)) - 1 : 0 };
		String name = nth.matches() ? nth.group(1) : idOrText;
		// Resources read a number as an id of its own: only names can be ids here.
		int id = !name.matches("[A-Za-z_]\\w*") ? 0 : RuntimeEnvironment.getApplication().getResources()
				.getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
		for (View root : roots()) {
			View v = find(root, id, name, skip);
			if (v != null) {
				return (T) v;
			}
		}
		throw new AssertionError("no view '" + idOrText + "' on " + describe());
	}

	/** True if a shown view has this id name or text. */
	public static boolean has(String idOrText) {
		try {
			view(idOrText);
			return true;
		} catch (AssertionError e) {
			return false;
		}
	}

	static View find(View v, int id, String text, int[] skip) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (((id != 0 && v.getId() == id) || (id == 0 && v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()))
				|| (id == 0 && dataOf(v) != null && dataOf(v).containsValue(text))
				|| (id == 0 && label(v) != null && text.equals(label(v)))
				|| (id == 0 && v.getId() == View.NO_ID && text.equals(v.getClass().getSimpleName()))) && skip[0]-- == 0) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), id, text, skip);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The data a picture view draws (a gallery item without text, e.g. the app's WaterFallItem and
	 * its getImageData()), or null: such a view is found by one of its values and shown with them.
	 */
	static java.util.Map<?, ?> dataOf(View v) {
		if (v instanceof TextView || v instanceof ViewGroup) {
			return null;
		}
		try {
			Object data = v.getClass().getMethod("getImageData").invoke(v);
			return data instanceof java.util.Map ? (java.util.Map<?, ?>) data : null;
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/** What a picture without text stands for (an emoji, a colour): its content description, else its text tag; or null. */
	static String label(View v) {
		if (v instanceof TextView || v instanceof ViewGroup) {
			return null;
		}
		if (v.getContentDescription() != null) {
			return String.valueOf(v.getContentDescription());
		}
		return v.getTag() instanceof String ? (String) v.getTag() : null;
	}

	// ---- what the user does ----

	public static void type(String id, String text) {
		TextView v = view(id);
		v.setText(text);
		if (v instanceof EditText) {
			// as after typing: the cursor stands at the end
			((EditText) v).setSelection(v.getText().length());
		}
		settle();
	}

	/** Clicks a view; a list row is clicked through its list, a spinner's entry is chosen by its text. */
	public static void click(String idOrText) {
		View v = view(idOrText);
		AbsListView list = listOf(v);
		if (list != null && !(v.isClickable() && v.hasOnClickListeners())) {
			View row = rowOf(list, v);
			int pos = list.getPositionForView(row);
			list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		} else if (!v.performClick() && v.getParent() instanceof View) {
			((View) v.getParent()).performClick();
		}
		settle();
	}

	/** Long-presses a view; a list row goes to its list's long-click listener, else its context menu. */
	public static void longClick(String idOrText) {
		View v = view(idOrText);
		AbsListView list = listOf(v);
		if (list != null) {
			View row = rowOf(list, v);
			int pos = list.getPositionForView(row);
			AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
			if (l == null || !l.onItemLongClick(list, row, pos, list.getItemIdAtPosition(pos))) {
				list.showContextMenuForChild(row);
			}
		} else {
			v.performLongClick();
		}
		settle();
	}

	static AbsListView listOf(View v) {
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
			if (p instanceof AbsListView) {
				return (AbsListView) p;
			}
		}
		return null;
	}

	static View rowOf(AbsListView list, View v) {
		View row = v;
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** Chooses an entry of a spinner by its text. */
	public static void select(String spinnerId, String text) {
		Spinner s = view(spinnerId);
		// An entry shown as the text wins over one that only contains it ("支持" is not "不支持").
		for (int pass = 0; pass < 2; pass++)
		for (int i = 0; i < s.getCount(); i++) {
			Object item = s.getItemAtPosition(i);
			if (text.equals(String.valueOf(item)) || text.equals(shown(s, i)) || pass == 1
					&& (String.valueOf(item).contains(text) || String.valueOf(item instanceof java.util.Map ? ((java.util.Map<?, ?>) item).values() : item).contains(text))) {
				s.setSelection(i);
				settle();
				return;
			}
		}
		throw new AssertionError("no entry '" + text + "' in " + spinnerId);
	}

	/** The text the spinner's adapter draws for entry i (its first text view), or null. */
	static String shown(Spinner s, int i) {
		View v = s.getAdapter().getView(i, null, s);
		while (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0 && !(v instanceof TextView)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		return v instanceof TextView ? String.valueOf(((TextView) v).getText()).trim() : null;
	}

	/** Clicks a button of the showing dialog (确定, 取消 …) by its text. */
	public static void button(String text) {
		Dialog d = dialog();
		if (d instanceof AlertDialog) {
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				TextView b = ((AlertDialog) d).getButton(which);
				if (b != null && b.getVisibility() == View.VISIBLE && text.equals(String.valueOf(b.getText()))) {
					b.performClick();
					settle();
					return;
				}
			}
		}
		click(text);
	}

	/** Chooses an options-menu item of the shown activity by its title. */
	public static void menu(String title) {
		Activity a = outer();
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(String.valueOf(item.getTitle()))) {
				a.onOptionsItemSelected(item);
				settle();
				return;
			}
		}
		throw new AssertionError("no menu item '" + title + "'");
	}

	/** Presses Back on the shown activity. */
	public static void back() {
		if (dialog() != null) {
			dialog().dismiss();
		} else if (popup() != null) {
			popup().dismiss();
		} else if (top() == null) {
			throw new AssertionError("no activity");
		} else {
			top().onBackPressed();
		}
		settle();
	}

	// ---- what the user sees ----

	/** The shown screen as text: the activity, then each shown view's id name and text. */
	public static String describe() {
		StringBuilder sb = new StringBuilder();
		Activity a = top();
		sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName());
		if (a != null && a != outer()) {
			sb.append(" (in ").append(outer().getClass().getSimpleName()).append(")");
		}
		sb.append('\n');
		for (View root : roots()) {
			dump(root, sb, "  ", root);
		}
		return sb.toString();
	}

	static void dump(View v, StringBuilder sb, String indent, View root) {
		// A tab's window sits inside the outer window: it is shown from its own root.
		if (v == null || v.getVisibility() != View.VISIBLE || (v != root && v.getClass().getSimpleName().equals("DecorView"))) {
			return;
		}
		if (v instanceof TextView) {
			String text = String.valueOf(((TextView) v).getText()).trim();
			String hint = v instanceof EditText && text.isEmpty() && ((TextView) v).getHint() != null
					? "(" + ((TextView) v).getHint() + ")" : "";
			if (!text.isEmpty() || !hint.isEmpty() || v.getId() != View.NO_ID) {
				sb.append(indent).append(name(v)).append(v instanceof EditText ? " [" + text + "]" + hint : " " + text);
				if (v instanceof Checkable) {
					sb.append(((Checkable) v).isChecked() ? " (on)" : " (off)");
				}
				sb.append('\n');
			}
		} else if (v instanceof ListView || v instanceof Spinner) {
			int pos = v instanceof Spinner ? ((Spinner) v).getSelectedItemPosition() : -1;
			sb.append(indent).append(name(v)).append(v instanceof Spinner ? " spinner: " + (pos < 0 ? "" : shown((Spinner) v, pos)) : " list").append('\n');
		} else if (v instanceof android.webkit.WebView) {
			sb.append(indent).append(name(v)).append(" web: ").append(web((android.webkit.WebView) v)).append('\n');
		} else if (v instanceof com.github.mikephil.charting.charts.Chart) {
			sb.append(indent).append(name(v)).append(" chart:").append(chart((com.github.mikephil.charting.charts.Chart) v)).append('\n');
		} else if (dataOf(v) != null) {
			sb.append(indent).append(name(v)).append(' ').append(dataOf(v)).append('\n');
		} else if (label(v) != null) {
			sb.append(indent).append(name(v)).append(" <").append(label(v)).append(">\n");
		}
		if (v instanceof ViewGroup && !(v instanceof Spinner)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), sb, v instanceof ListView ? indent + "  | " : indent, root);
			}
		}
	}

	/** What a WebView shows: the text of the HTML it was given, else the address it loaded. */
	static String web(android.webkit.WebView v) {
		org.robolectric.shadows.ShadowWebView s = shadowOf(v);
		String html = s.getLastLoadDataWithBaseURL() != null ? s.getLastLoadDataWithBaseURL().data
				: s.getLastLoadData() != null ? s.getLastLoadData().data : null;
		return html == null ? (s.getLastLoadedUrl() == null ? "" : s.getLastLoadedUrl())
				: android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\\s+", " ").trim();
	}

	/** A chart's figures: each line's label, then its values by their x labels. */
	static String chart(com.github.mikephil.charting.charts.Chart c) {
		StringBuilder sb = new StringBuilder();
		if (c.getData() != null) {
			List<String> x = c.getData().getXVals();
			for (com.github.mikephil.charting.data.DataSet set : c.getData().getDataSets()) {
				sb.append(" ").append(set.getLabel()).append(":");
				for (com.github.mikephil.charting.data.Entry e : set.getYVals()) {
					sb.append(" ").append(x.get(e.getXIndex())).append("=").append(e.getVal());
				}
				sb.append(";");
			}
		}
		return sb.toString();
	}

	static String name(View v) {
		if (v.getId() == View.NO_ID || v.getId() > 0x7fffffff) {
			return v.getClass().getSimpleName();
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return v.getClass().getSimpleName();
		}
	}
}
