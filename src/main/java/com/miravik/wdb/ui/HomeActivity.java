/*
 * Builds a five-tab home screen: a fixed index tab, three tabs whose activities are read from
 * preferences under the keys "home_1" to "home_3", and a fixed personal tab, with a RadioGroup
 * switching tabs through TabCheckedListener. openFunctionSelector starts FunctionSelectorActivity
 * with request code 100. Its result, together with pendingAction as the preference key, fills
 * pendingSettings before SaveHomeTask runs. saveFunctionShortcut stores the choice as
 * "class,name", which setupTabs splits on the next launch. The options menu opens settings,
 * history, feedback, help and about screens, or asks before exiting.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.AppManager;
import com.miravik.wdb.net.ActivityNavigator;
import com.miravik.wdb.net.MenuRouter;
import com.miravik.wdb.net.SharedPrefs;
import com.miravik.wdb.session.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends TabActivity {

	public static final String TAG = HomeActivity.class.getSimpleName();
	
	private RadioButton searchTab;
	private RadioButton categoryTab;
	private RadioButton cartTab;

	private RadioGroup tabRadioGroup;

	TabHost tabHost;
	/**
	 * Read as the preference key when the function selector returns.
	 */
	String pendingAction = "";
	Map pendingSettings = null;
	
	TagLongClickListener tabLongClickListener = new TagLongClickListener(this);

	private void initTabButtons() {
		tabRadioGroup = (RadioGroup) findViewById(R.id.home_radio_button_group);
		searchTab = (RadioButton) findViewById(R.id.home_tab_search);
		categoryTab = (RadioButton) findViewById(R.id.home_tab_category);
		cartTab = (RadioButton) findViewById(R.id.home_tab_cart);
		
		//为这几个按钮的TAG指定名称
		searchTab.setTag("home_1");
		// These tags equal the preference keys that setupTabs reads, so each radio button carries
		// the key for its own tab.
		categoryTab.setTag("home_2");
		cartTab.setTag("home_3");
		
		searchTab.setOnLongClickListener(tabLongClickListener);
		categoryTab.setOnLongClickListener(tabLongClickListener);
		cartTab.setOnLongClickListener(tabLongClickListener);
	}

	/**
	 * A card mounted read-only does not count as mounted.
	 */
	private boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each stored value is split on commas, and its first field names the action that MenuRouter
	 * turns into an activity class and extras. An exception in any of the three lookups resets all
	 * three tabs to their defaults, including tabs that had resolved. Tab tags keep their fixed
	 * names whatever a configured tab shows.
	 */
	private void setupTabs() {
		tabHost = getTabHost();
		
		String tab2Pref = SharedPrefs.getPref("home_1");
		String tab3Pref = SharedPrefs.getPref("home_2");
		String tab4Pref = SharedPrefs.getPref("home_3");
		
		Intent tab2Intent;
		Intent tab3Intent;
		Intent tab4Intent;
		
		// 首页里的几个activity
		try {
			if(tab2Pref==null || tab2Pref.equals("")){
				tab2Intent = new Intent(HomeActivity.this,OrderListActivity.class);
			}else{
				String prefFields[] = tab2Pref.split(",");
				String actionName = prefFields[0];
				Class activityClass = MenuRouter.getActivityClass(actionName);
				tab2Intent = new Intent(HomeActivity.this, activityClass);
				MenuRouter.putExtrasFor(actionName,tab2Intent);
			}
			
			if(tab3Pref==null || tab3Pref.equals("")){
				tab3Intent = new Intent(HomeActivity.this,CategoryActivity.class);
			}else{
				String prefFields[] = tab3Pref.split(",");
				String actionName = prefFields[0];
				Class activityClass = MenuRouter.getActivityClass(actionName);
				tab3Intent = new Intent(HomeActivity.this, activityClass);
				
				MenuRouter.putExtrasFor(actionName, tab3Intent);
			}

			if(tab4Pref==null || tab4Pref.equals("")){
				tab4Intent = new Intent(HomeActivity.this,ArticleCategoryActivity.class);
			}else{
				String prefFields[] = tab4Pref.split(",");
				String actionName = prefFields[0];
				Class activityClass = MenuRouter.getActivityClass(actionName);
				tab4Intent = new Intent(HomeActivity.this, activityClass);
				MenuRouter.putExtrasFor(actionName, tab4Intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			tab2Intent = new Intent(HomeActivity.this,OrderListActivity.class);
			tab3Intent = new Intent(HomeActivity.this,CategoryActivity.class);
			tab4Intent = new Intent(HomeActivity.this,ArticleCategoryActivity.class);
		}
		
		Intent mainIntent = new Intent(HomeActivity.this,IndexActivity.class);
		Intent personalIntent = new Intent(HomeActivity.this,PersonalActivity.class);
		
		
		
		tabHost.addTab(tabHost.newTabSpec("MAIN_ACTIVITY")
				.setIndicator("MAIN_ACTIVITY").setContent(mainIntent));
		tabHost.addTab(tabHost.newTabSpec("SEARCH_ACTIVITY")
				.setIndicator("SEARCH_ACTIVITY").setContent(tab2Intent));
		tabHost.addTab(tabHost.newTabSpec("CATEGORY_ACTIVITY")
				.setIndicator("CATEGORY_ACTIVITY").setContent(tab3Intent));
		tabHost.addTab(tabHost.newTabSpec("CART_ACTIVITY")
				.setIndicator("CART_ACTIVITY").setContent(tab4Intent));
		tabHost.addTab(tabHost.newTabSpec("PERSONAL_ACTIVITY")
				.setIndicator("PERSONAL_ACTIVITY").setContent(personalIntent));
		
		tabHost.setCurrentTabByTag("MAIN_ACTIVITY");

		tabRadioGroup.setOnCheckedChangeListener(new TabCheckedListener(HomeActivity.this));
	}
	
	/**
	 * 保存选择的快捷方式
	 */
	void saveFunctionShortcut(){
		String key;
		key = (String) pendingSettings.get("action");
		String val="";
		
		val = (String) pendingSettings.get("actionclass")+","+(String) pendingSettings.get("name");
		SharedPrefs.putPref(key,val);

		Toast.makeText(this, "设置成功，需要重新启动后才能生效！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Clicks the index-th child of the radio group, so the same path runs as for a user tap.
	 */
	public void switchToTab(int index){
		tabRadioGroup.getChildAt(index).performClick();
	}
	
	public void openFunctionSelector(String tag){
		Intent intent = new Intent(this, FunctionSelectorActivity.class);
		startActivityForResult(intent, 100);
	}
	
	protected void showConfirmDialog(String title,String msg,String okMsg,DialogInterface.OnClickListener okListener,String cancelMsg,DialogInterface.OnClickListener cancelListener){
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton(okMsg, okListener).setNegativeButton(cancelMsg, cancelListener).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 100 is handled. It records the chosen tag as the action
		// class, together with the name, the current uid and pendingAction, then starts
		// SaveHomeTask.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				String tag = data.getStringExtra("tag");
				String name = data.getStringExtra("name");
				pendingSettings = new HashMap();
				pendingSettings.put("action", pendingAction);
				pendingSettings.put("actionclass", tag);
				pendingSettings.put("name", name);
				pendingSettings.put("uid", AppConfig.getUid());
				new SaveHomeTask(this).execute();
			}
		}
	}
	
	/**
	 * Leaving goes through the menu's exit item, which asks for confirmation first.
	 */
	@Override  
    public void onBackPressed() {  
        // override replace superclass method and just to do nothing  
    }  
	
	private long lastBackPressed = 0;
	
	
	/**
	 * initTabButtons must run before setupTabs, because setupTabs attaches a listener to
	 * tabRadioGroup. When the weixin setting is empty, the setup activity opens on top of the home
	 * screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		
		if (!isSdCardMounted()) {
			Toast.makeText(this, "未发现SD卡,有可能导出出错！", Toast.LENGTH_SHORT).show();
		}

		setContentView(R.layout.activity_home);
		initTabButtons();
		setupTabs();
		
		String weixin = AppConfig.getWeixin();
		if(weixin==null || weixin.equals("")){
			Toast.makeText(this, "您的微信平台未配置完成，请按向导做配置。", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this,OnekeyActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_menu, menu);
		return true;
	}

	/**
	 * Every item returns true, including ids that match no case. Exit shows a confirmation dialog
	 * whose OK button runs ClearCacheListener.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case R.id.menu_setting:
			intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_history:
			ActivityNavigator.showHistory(this);
			break;
		case R.id.menu_feedback:
			intent = new Intent(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_help:
			ActivityNavigator.showHelp(this, "");
			break;
		case R.id.menu_about:
			intent = new Intent(this, AboutusActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_exit:
			showConfirmDialog("退出程序", "确定退出微信旺店宝？", "确定",new ClearCacheListener(this), "取消", new DismissListener(this));
			
			break;
		}

		return true;
	}
}
