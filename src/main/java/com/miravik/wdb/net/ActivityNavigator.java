package com.miravik.wdb.net;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.SettingActivity;

/**
 * 页面跳转：菜单和标题栏按钮打开的页面
 */
public class ActivityNavigator {

	/**
	 * 历史记录：本版没有对应页面
	 */
	public static void showHistory(Activity activity) {
		showNotImplemented(activity);
	}

	/**
	 * 帮助：本版没有帮助页面
	 */
	public static void showHelp(Activity activity, String topic) {
		showNotImplemented(activity);
	}

	public static void openHelp(Activity activity, String topic) {
		showNotImplemented(activity);
	}

	/**
	 * 打开设置
	 */
	public static void openSettings(Activity activity) {
		activity.startActivity(new Intent(activity, SettingActivity.class));
	}

	/**
	 * 标题栏：不用的增加按钮隐藏
	 */
	public static void init(Activity activity) {
		activity.findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
	}

	/**
	 * Opens the screen MenuRouter maps the key to, with its extras. A key with no screen gets the
	 * same toast as an unmapped menu item.
	 */
	public static void open(Activity activity, String key) {
		Class<?> targetActivity = MenuRouter.getActivityClass(key);
		if (targetActivity == null) {
			showNotImplemented(activity);
			return;
		}
		Intent intent = new Intent(activity, targetActivity);
		MenuRouter.putExtrasFor(key, intent);
		activity.startActivity(intent);
	}

	private static void showNotImplemented(Activity activity) {
		Toast.makeText(activity, "对不起，该功能在本版中未实现！", Toast.LENGTH_SHORT).show();
	}
}
