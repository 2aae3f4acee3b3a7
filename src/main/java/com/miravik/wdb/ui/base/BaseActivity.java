/*
 * Base for the app's activities: each instance registers with AppManager on creation, and helpers
 * start other activities or route a key to a screen. The three navigate methods share one path.
 * They resolve a router key, then ask containsHomeItem whether home slots 1 to 3 hold it. If one
 * does, they switch the parent HomeActivity to that tab; otherwise MenuRouter supplies the class
 * and extras for a new activity. Default home and index entries live in two maps filled on first
 * access.
 */
package com.miravik.wdb.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.miravik.wdb.AppManager;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.ui.HomeActivity;
import com.miravik.wdb.ui.IndexActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends Activity {

	public final static String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Filled by getIndexMap on first access with defaults keyed "index_1" to "index_8". It is a
	 * raw Map, so values are cast to String when read.
	 */
	Map indexMap = new HashMap();
	/**
	 * Filled by getHomeMap on first access with defaults for "home_1" to "home_3". These are used
	 * when the shared preference for a home slot is null or empty.
	 */
	Map homeMap = new HashMap();
	public Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registering here lets AppManager track every subclass instance without each subclass
		// doing it.
		AppManager.getInstance().addActivity(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	// 打开activity
	public void openActivity(Class<?> activity) {
		openActivity(activity, null);
	}

	// 打开activity，带数据
	protected void openActivity(Class<?> activity, Bundle data) {
		Intent intent = new Intent(this, activity);
		if (data != null)
			intent.putExtras(data);
		startActivity(intent);
	}

	/**
	 * A stored preference for "home_<index>" takes precedence over the default from getHomeMap.
	 * The match is a substring test, so a routerKey that occurs anywhere in the slot's string
	 * counts. An index with neither a preference nor a default, such as 4, yields false.
	 */
	public boolean containsHomeItem(int index, String routerKey) {
		boolean result = false;

		String item = SharedPrefs.getPref("home_" + index);
		if(item == null || item.equals("")){
			item = (String) getHomeMap().get("home_" + index);
		}

		if ((item != null) && item.indexOf(routerKey) >= 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Requires getParent() to be a HomeActivity, since the parent is cast to it.
	 */
	public void switchParentTab(int tab) {
		((HomeActivity) this.getParent()).switchToTab(tab);
	}

	/**
	 * Switches the parent HomeActivity to the given tab; IndexActivity overrides it.
	 */
	public void switchToTab(int tab) {
		switchParentTab(tab);
	}

	protected void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
	}

	/**
	 * Reads a comma-separated list from the preference named configKey and uses only its first
	 * entry as the router key. With no stored value it falls back to navigateToIndex with the same
	 * key, looking it up in the default index map instead.
	 */
	public void navigateToConfigured(String configKey) {
		if (configKey == null)
			return;
		String items = SharedPrefs.getPref(configKey);
		if (items == null || items.equals("")) {
			navigateToIndex(configKey);
			return;
		}

		String routerKey = items.split(",")[0];
		boolean found = false;
		// Slots are checked 1, 2, 3 in order, and the first slot containing the key becomes the
		// tab passed to the parent. Tab 0 is therefore never chosen here.
		for (int i = 1; i < 4; i++) {
			found = containsHomeItem(i, routerKey);
			if (found) {
				switchParentTab(i);
				break;
			}
		}
		// No home slot holds the key, so MenuRouter supplies the activity class and its extras for
		// a standalone launch.
		if (!found) {
			Class<?> targetActivity = MenuRouter.getActivityClass(routerKey);
			Intent intent = new Intent(this, targetActivity);
			MenuRouter.putExtrasFor(routerKey, intent);
			startActivity(intent);
		}
	}
	
	/**
	 * Same slot search and fallback as navigateToConfigured, but targetKey is used directly as the
	 * router key, with no preference or map lookup.
	 */
	public void navigateToTarget(String targetKey) {
		boolean found = false;
		for (int i = 1; i < 4; i++) {
			found = containsHomeItem(i, targetKey);
			if (found) {
				switchParentTab(i);
				break;
			}
		}
		if (!found) {
			Class<?> targetActivity = MenuRouter.getActivityClass(targetKey);
			Intent intent = new Intent(this, targetActivity);
			MenuRouter.putExtrasFor(targetKey, intent);
			startActivity(intent);
		}
	}

	/**
	 * Keys missing from the default index map are ignored. For example, "index_2" gives
	 * "rl_personal_cydd". With no "home_1" preference, that matches the default for home slot 1,
	 * so tab 1 is shown.
	 */
	public void navigateToIndex(String indexKey) {
		String items = (String) getIndexMap().get(indexKey);
		if (items == null)
			return;
		
		String routerKey = items.split(",")[0];
		boolean found = false;
		for (int i = 1; i < 4; i++) {
			found = containsHomeItem(i, routerKey);
			if (found) {
				switchParentTab(i);
				break;
			}
		}
		if (!found) {
			Class<?> targetActivity = MenuRouter.getActivityClass(routerKey);
			Intent intent = new Intent(this, targetActivity);
			MenuRouter.putExtrasFor(routerKey, intent);
			startActivity(intent);
		}
	}

	/**
	 * Defaults are added only while the map is empty, and callers receive the field itself, so
	 * entries they put into it stay in place.
	 */
	public Map getHomeMap(){
		if (homeMap.size() == 0) {
			homeMap.put("home_1", "rl_personal_cydd");
			homeMap.put("home_2", "rl_personal_cdsz");
			homeMap.put("home_3", "rl_personal_fltw");
		}
		return homeMap;
	}
	
	public Map getIndexMap(){
		if (indexMap.size() == 0) {

			indexMap.put("index_1", "rl_personal_fstj");
			indexMap.put("index_2", "rl_personal_cydd");
			indexMap.put("index_3", "rl_personal_cdsz");
			indexMap.put("index_4", "rl_personal_fltw");
			indexMap.put("index_5", "rl_personal_cjhd");
			indexMap.put("index_6", "rl_personal_hyk");
			indexMap.put("index_7", "rl_personal_qfxx");
			indexMap.put("index_8", "rl_personal_szxd");
		}
		return indexMap;
	}
	
	/**
	 * When the parent is a HomeActivity or IndexActivity, back returns the parent to tab 0 instead
	 * of leaving. Without such a parent, normal back handling applies.
	 */
	@Override
	public void onBackPressed() {
		Activity parent = getParent();
		if(parent != null && (parent instanceof HomeActivity || parent instanceof IndexActivity)){
			((HomeActivity) getParent()).switchToTab(0);
		}else{
			super.onBackPressed();
		}
	}
}
