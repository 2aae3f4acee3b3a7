/*
 * Shows a fixed-slot preview of the whole menu, with up to 3 top-level entries and up to 5
 * children under each. initViews maps each slot TextView to a path key, hides every slot and gives
 * all of them one click listener. onCreate then starts loading the menu list from the server.
 * renderMenus arranges the flat menuItems list by pid and reveals the slot for each entry that
 * fits. The entry passed in by the caller stays in menuData and is handed back by returnResult.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.WxMenuApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信菜单预览界面
 *
 */
public class WxMenuPreviewActivity extends Activity {
	/**
	 * Entry received under "data"; returnResult sends it back, and rendering does not read it.
	 */
	Map menuData;
	
	TextView topMenu1 = null;
	TextView topMenu2 = null;
	TextView topMenu3 = null;
	
	TextView subMenu1_1 = null;
	TextView subMenu1_2 = null;
	TextView subMenu1_3 = null;
	TextView subMenu1_4 = null;
	TextView subMenu1_5 = null;
	
	TextView subMenu2_1 = null;
	TextView subMenu2_2 = null;
	TextView subMenu2_3 = null;
	TextView subMenu2_4 = null;
	TextView subMenu2_5 = null;
	
	TextView subMenu3_1 = null;
	TextView subMenu3_2 = null;
	TextView subMenu3_3 = null;
	TextView subMenu3_4 = null;
	TextView subMenu3_5 = null;
	
	private Button saveButton = null;
	private Button cancelButton = null;
	
	int position = 0;
	
	boolean loaded = false;
	MenuLoadListener loadCallback = new MenuLoadListener(this);
	WxMenuPreviewDeleteResponseListener renderCallback = new WxMenuPreviewDeleteResponseListener(this);
	
	Map extras = new HashMap();
	
	/**
	 * Flat list of menu maps with id, pid and title that renderMenus arranges; pid "0" marks a
	 * top-level entry.
	 */
	List menuItems = new ArrayList();
	List pendingItems = new ArrayList();
	boolean ready = false;
	
	Map childrenByParent = new HashMap();
	/**
	 * Path keys map to slot views: "1,n" is the n-th top-level slot and "2,g,c" the c-th child
	 * slot under group g, all counted from 1.
	 */
	Map viewsByPath = new HashMap();
	
	View.OnClickListener clickListener = new WxMenuPreviewClickListener(this);
	
	/**
	 * 初始化页面元素
	 */
	private void initViews() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("微信菜单");
		
		topMenu1 = (TextView) findViewById(R.id.tv_wxmenu_1_1);
		topMenu2 = (TextView) findViewById(R.id.tv_wxmenu_1_2);
		topMenu3 = (TextView) findViewById(R.id.tv_wxmenu_1_3);
		
		subMenu1_1 = (TextView) findViewById(R.id.tv_wxmenu_2_1_1);
		subMenu1_2 = (TextView) findViewById(R.id.tv_wxmenu_2_1_2);
		subMenu1_3 = (TextView) findViewById(R.id.tv_wxmenu_2_1_3);
		subMenu1_4 = (TextView) findViewById(R.id.tv_wxmenu_2_1_4);
		subMenu1_5 = (TextView) findViewById(R.id.tv_wxmenu_2_1_5);
		
		subMenu2_1 = (TextView) findViewById(R.id.tv_wxmenu_2_2_1);
		subMenu2_2 = (TextView) findViewById(R.id.tv_wxmenu_2_2_2);
		subMenu2_3 = (TextView) findViewById(R.id.tv_wxmenu_2_2_3);
		subMenu2_4 = (TextView) findViewById(R.id.tv_wxmenu_2_2_4);
		subMenu2_5 = (TextView) findViewById(R.id.tv_wxmenu_2_2_5);
		
		subMenu3_1 = (TextView) findViewById(R.id.tv_wxmenu_2_3_1);
		subMenu3_2 = (TextView) findViewById(R.id.tv_wxmenu_2_3_2);
		subMenu3_3 = (TextView) findViewById(R.id.tv_wxmenu_2_3_3);
		subMenu3_4 = (TextView) findViewById(R.id.tv_wxmenu_2_3_4);
		subMenu3_5 = (TextView) findViewById(R.id.tv_wxmenu_2_3_5);
		
		viewsByPath.put("1,1", topMenu1);
		viewsByPath.put("1,2", topMenu2);
		viewsByPath.put("1,3", topMenu3);
		
		viewsByPath.put("2,1,1", subMenu1_1);
		viewsByPath.put("2,1,2", subMenu1_2);
		viewsByPath.put("2,1,3", subMenu1_3);
		viewsByPath.put("2,1,4", subMenu1_4);
		viewsByPath.put("2,1,5", subMenu1_5);
		
		viewsByPath.put("2,2,1", subMenu2_1);
		viewsByPath.put("2,2,2", subMenu2_2);
		viewsByPath.put("2,2,3", subMenu2_3);
		viewsByPath.put("2,2,4", subMenu2_4);
		viewsByPath.put("2,2,5", subMenu2_5);
		
		viewsByPath.put("2,3,1", subMenu3_1);
		viewsByPath.put("2,3,2", subMenu3_2);
		viewsByPath.put("2,3,3", subMenu3_3);
		viewsByPath.put("2,3,4", subMenu3_4);
		viewsByPath.put("2,3,5", subMenu3_5);
		
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		
		// Both save-bar buttons are hidden, though they keep the shared click listener.
		cancelButton.setVisibility(View.GONE);
		saveButton.setVisibility(View.GONE);
		
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		topMenu1.setOnClickListener(clickListener);
		topMenu2.setOnClickListener(clickListener);
		topMenu3.setOnClickListener(clickListener);
		
		subMenu1_1.setOnClickListener(clickListener);
		subMenu1_2.setOnClickListener(clickListener);
		subMenu1_3.setOnClickListener(clickListener);
		subMenu1_4.setOnClickListener(clickListener);
		subMenu1_5.setOnClickListener(clickListener);
		
		subMenu2_1.setOnClickListener(clickListener);
		subMenu2_2.setOnClickListener(clickListener);
		subMenu2_3.setOnClickListener(clickListener);
		subMenu2_4.setOnClickListener(clickListener);
		subMenu2_5.setOnClickListener(clickListener);
		
		subMenu3_1.setOnClickListener(clickListener);
		subMenu3_2.setOnClickListener(clickListener);
		subMenu3_3.setOnClickListener(clickListener);
		subMenu3_4.setOnClickListener(clickListener);
		subMenu3_5.setOnClickListener(clickListener);
		
		// renderMenus only makes slots visible, so a slot stays hidden unless an entry lands in
		// it.
		topMenu1.setVisibility(View.GONE);
		topMenu2.setVisibility(View.GONE);
		topMenu3.setVisibility(View.GONE);
		
		subMenu1_1.setVisibility(View.GONE);
		subMenu1_2.setVisibility(View.GONE);
		subMenu1_3.setVisibility(View.GONE);
		subMenu1_4.setVisibility(View.GONE);
		subMenu1_5.setVisibility(View.GONE);
		
		subMenu2_1.setVisibility(View.GONE);
		subMenu2_2.setVisibility(View.GONE);
		subMenu2_3.setVisibility(View.GONE);
		subMenu2_4.setVisibility(View.GONE);
		subMenu2_5.setVisibility(View.GONE);
		
		subMenu3_1.setVisibility(View.GONE);
		subMenu3_2.setVisibility(View.GONE);
		subMenu3_3.setVisibility(View.GONE);
		subMenu3_4.setVisibility(View.GONE);
		subMenu3_5.setVisibility(View.GONE);
	}

	private void loadData() {
		String url = WxMenuApi.wxMenuQuery;
		
		Map menu0 = HttpHelper.toMap();
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		// loadCallback is passed for both listener parameters; renderMenus reads only menuItems,
		// so it shows entries only once that list is filled.
		HttpHelper.getWithParams(url, menu0,loadCallback,loadCallback);
	}
	
	void returnResult() {
		// Reuses the launching intent, returning menuData under the same "data" key with
		// RESULT_OK.
		Intent intent = getIntent();
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(menuData);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		
	    WxMenuPreviewActivity.this.setResult(Activity.RESULT_OK,intent);
	    finish();		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
	}

	/**
	 * 显示菜单的方法
	 */
	public void renderMenus() {
		//1. first level
		List items1 = new ArrayList();
		// Non-root entries are grouped by pid in list order; every item needs a pid, as a null one
		// makes equals throw. Children whose pid names no top-level entry are never shown.
		Map childrenMap = new HashMap();
		for(int index=0; index<menuItems.size(); index++) {
			Map item = (Map) menuItems.get(index);
			
			String pid = (String) item.get("pid");
			if(pid.equals("0")) { //根节点
				items1.add(item);
			} else {
				List children = (List) childrenMap.get(pid);
				if(children == null) {
					children = new ArrayList();
					childrenMap.put(pid, children);
				}
				children.add(item);
			}
		}
		
		// Top-level entries take slots in list order; a fourth one gets path "1,4", which has no
		// view, so it and its children are skipped.
		for(int i=0; i<items1.size(); i++) {
			Map node = (Map) items1.get(i);
			
			String id = (String) node.get("id");
			
			String path = "1," + (i+1); 
			
			TextView view = (TextView) viewsByPath.get(path); 
			if(view == null) continue;
			
			view.setText((CharSequence) node.get("title"));
			view.setVisibility(View.VISIBLE);
			
			
			// Child slots follow the parent's position: the second child of the first root goes to
			// "2,1,2", while a sixth child maps to "2,1,6" and is skipped.
			List children = (List) childrenMap.get(id);
			if(children == null)continue;
			
			for(int c=0; c<children.size(); c++) {
				Map child = (Map) children.get(c);
				
				String childPath = "2," + (i+1) + "," + (c+1);
				
				TextView childView = (TextView) viewsByPath.get(childPath); 
				
				if(childView == null) continue;
				childView.setText((CharSequence) child.get("title"));
				childView.setVisibility(View.VISIBLE);
			}
		}
		
		new HashMap();
	}
	
	public void onLoadFailed(String responseMsg){
	}
	
	final void loadPreview() {
		new BitmapSaveTask(this).execute();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxmenu);
	
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The caller must supply a "data" extra holding a ResultHolder; the slots are found and
		// hidden before the load starts.
		ResultHolder holder = (ResultHolder) bundle.get("data");
		menuData = holder.getValues();
		
		initViews();
		
		//启动加载数据,然后显示
		loadData();
	}
}
