/*
 * Stands in for LocalActivityManager under Robolectric. startActivity builds each tab's activity
 * once per tab id with an ActivityController, links it to the hosting activity read from the real
 * manager's mParent, and resumes it after pausing the previously current tab. The dispatch methods
 * pass the parent's lifecycle on: resume and pause reach only the current tab, while stop and
 * destroy reach every built tab, and destroy empties the map.
 */
package host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part: runs a TabActivity's tab activities, which Robolectric's ActivityThread can't start
 * (LocalActivityManager.startActivity fails inside ActivityThread.performLaunchActivity).
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	@RealObject LocalActivityManager real;
	/**
	 * LinkedHashMap keeps start order, so stop and destroy walk tabs in the order they were first
	 * built.
	 */
	final Map<String, ActivityController<? extends Activity>> tabs = new LinkedHashMap<>();
	/**
	 * Id from the last startActivity call; null until then.
	 */
	String current;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		ActivityController<? extends Activity> c = tabs.get(id);
		if (c == null) {
			// The child gets this parent both in its own field and in its shadow.
			Activity parent = ReflectionHelpers.getField(real, "mParent");
			c = Robolectric.buildActivity(classOf(intent), intent).create();
			ReflectionHelpers.setField(Activity.class, c.get(), "mParent", parent);
			org.robolectric.Shadows.shadowOf(c.get()).setParent(parent); // Robolectric's getParent() reads its shadow
			ReflectionHelpers.setField(Activity.class, c.get(), "mEmbeddedID", id);
			c.start().postCreate(null);
			tabs.put(id, c);
		}
		// Going from tab "a" to "b" pauses "a" first; repeating "b" only resumes it again.
		if (current != null && !current.equals(id)) {
			tabs.get(current).pause();
		}
		current = id;
		c.resume();
		return c.get().getWindow();
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) {
		try {
			// Needs an explicit component in the intent; an unknown class surfaces as
			// IllegalStateException.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current == null ? null : tabs.get(current).get();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return tabs.containsKey(id) ? tabs.get(id).get() : null;
	}

	@Implementation
	protected void dispatchResume() {
		if (current != null) {
			tabs.get(current).resume();
		}
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		if (current != null) {
			tabs.get(current).pause();
		}
	}

	@Implementation
	protected void dispatchStop() {
		for (ActivityController<? extends Activity> c : tabs.values()) {
			c.stop();
		}
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		for (ActivityController<? extends Activity> c : tabs.values()) {
			c.destroy();
		}
		tabs.clear();
	}
}
