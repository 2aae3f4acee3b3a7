/*
 * Builds the "more" screen: onCreate inflates the layout, bindViews looks up six clickable rows,
 * and setListeners sends all of them to this activity's onClick. onClick picks by view id:
 * settings, help, feedback, about, an update check through BDAutoUpdateSDK, or an exit
 * confirmation dialog. bindViews must run before setListeners, or the row fields are still null
 * when listeners are set.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.miravik.wdb.R;
import com.miravik.wdb.net.ActivityNavigator;
import com.miravik.wdb.ui.base.BaseActivity;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout opinionItem = null;
	RelativeLayout aboutItem = null;
	RelativeLayout updateItem = null;
	RelativeLayout exitItem = null;
	RelativeLayout settingItem = null;
	RelativeLayout helpItem = null;

	int defaultMode = 1;
	int defaultState = 1;
	int defaultLevel = 1;
	String appName = "";
	String appVersion = "";

	private void checkUpdate() {

		// The SDK runs its own update UI and is handed MoreUpdateCallback for this activity.
		BDAutoUpdateSDK.uiUpdateAction(this, new MoreUpdateCallback(this));
	}

	// 退出确认框
	private void confirmExit() {
		// The positive button runs MoreLogoutListener and the negative one MoreCancelListener,
		// both built around this activity.
		showConfirmDialog("退出程序", "确定退出微信旺店宝？", "确定", new MoreLogoutListener(
				this), "取消", new MoreCancelListener(this));
	}

	/*
	 * 绑定界面组件
	 */
	protected void bindViews() {
		opinionItem = (RelativeLayout) findViewById(R.id.more_opinion);
		aboutItem = (RelativeLayout) findViewById(R.id.more_aboutus);

		updateItem = (RelativeLayout) findViewById(R.id.more_update);

		exitItem = (RelativeLayout) findViewById(R.id.more_exit);

		settingItem = (RelativeLayout) findViewById(R.id.more_seting);
		helpItem = (RelativeLayout) findViewById(R.id.more_help);
	}

	/**
	 * 显示确认对话框
	 */
	protected void showConfirmDialog(String title, String message,
			String buttonOk, DialogInterface.OnClickListener listenerOk,
			String buttonCancel, DialogInterface.OnClickListener listenerCancel) {

		// Builds and shows the dialog in one chain; a null listener makes that button just close
		// the dialog.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(buttonOk, listenerOk)
				.setNegativeButton(buttonCancel, listenerCancel).show();

	}

	protected void setListeners() {
		opinionItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		updateItem.setOnClickListener(this);

		exitItem.setOnClickListener(this);
		settingItem.setOnClickListener(this);
		helpItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Cases must match the ids looked up in bindViews; any other id falls to default and does
		// nothing.
		case R.id.more_seting:
			ActivityNavigator.openSettings(this);
			break;

		case R.id.more_help:
			// Help is opened with an empty string as its second argument.
			ActivityNavigator.openHelp(this, "");
			break;

		case R.id.more_opinion:

			openActivity(FeedbackActivity.class);
			break;

		case R.id.more_aboutus:
			openActivity(AboutusActivity.class);
			break;

		case R.id.more_update:
			checkUpdate();
			break;

		case R.id.more_exit:
			confirmExit();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No Title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature must come before setContentView, as Android requires, which is why
		// the layout is set only here.
		setContentView(R.layout.activity_more);

		bindViews();
		setListeners();

	}

}
