/*
 * Lists the configured menus as a tree of first-level groups with their children and launches the
 * screens that add, edit, preview or publish them. initViews builds the tree adapter, then
 * onCreate asks the server for the menu list. A context-menu pick sets selectedMenu, which
 * startAddMenu uses as the parent and startEditMenu, confirmDelete and openPreview act on. Detail
 * results come back through onActivityResult, keyed by request code 101 for a new entry and 100
 * for an edit, and are written into menus before the groups are reset on the adapter. generateMenu
 * checks the level limits before starting WxMenuGenerateTask.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.WxMenuApi;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.telrara.treeview.widget.TreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微信菜单列表界面
 *
 */
public class WxMenuListActivity extends BaseActivity {
	/**
	 * Group maps given to the tree adapter; onActivityResult changes this list and passes it back
	 * with setGroups.
	 */
	List<Map<String, String>> menus = new ArrayList();
	TreeView treeView;
	com.telrara.treeview.widget.MapTreeAdapter treeAdapter;
	
	/**
	 * Set on each context-menu pick before the chosen action runs.
	 */
	Map selectedMenu = null;
	int selectedIndex = -1;
		
	private WxMenuListResponseListener loadCallback = new WxMenuListResponseListener(this);
	private WxMenuDeleteResponseListener deleteCallback = new WxMenuDeleteResponseListener(this);
	private WxMenuEditResponseListener refreshCallback = new WxMenuEditResponseListener(this);

	WxMenuGroupClickListener groupClickListener = new WxMenuGroupClickListener(this);
	
	WxMenuListButtonClickListener buttonListener = new WxMenuListButtonClickListener(this);
	
	Button saveButton = null;
	private Button previewButton = null;
	
	
	void startAddMenu(boolean root) {
		Intent intent = new Intent(this, WxMenuDetailActivity.class);
		
		Map menu = new HashMap();
		// A root entry gets pid "0", which the detail and preview screens treat as first level;
		// otherwise the selected menu's id becomes the parent.
		if (root) {
			menu.put("pid", "0");
		} else {
			menu.put("pid", (String) selectedMenu.get("id"));
		}
		// New entries carry the session token, are shown by default and start with sort "100".
		menu.put("token", AppConfig.getToken());
		menu.put("is_show", "1");
		menu.put("sort", "100");
		
		ResultHolder holder = new ResultHolder( );
		holder.setValues(menu);
		
		// Every entry gets a tcount equal to the size of the list treeAdapter.getChildren(id) returns for
		// its id, or 0 when that list is null. The detail screen uses this to cap children per
		// parent. The maps are updated in place.
		List item = new ArrayList();
		item = treeAdapter.getGroups();
		if(item != null && item.size() > 0) {
			for(Object child : item){
				Map m = (Map)child;
				
				String pid = (String) m.get("id");
				List children = treeAdapter.getChildren(pid);
				int count = 0;
				if(children != null) {
					count = children.size();
				}
				m.put("tcount",""+ count);
			}
		}
		holder.setItems(item);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
        // Request code 101 makes onActivityResult append the returned entry.
        startActivityForResult(intent, 101);
    }
	
	private void startEditMenu() {
		// The selected map itself goes to the detail screen.
		Map menu = selectedMenu;
		ResultHolder holder = new ResultHolder( );
		holder.setValues(menu);
		
		// Children are counted per group as in startAddMenu, so a group with 3 children gets
		// tcount "3" and the detail screen can check its limit.
		List item = new ArrayList();
		item = treeAdapter.getGroups();
		if(item != null && item.size() > 0) {
			for(Object child : item){
				Map m = (Map)child;
				
				String pid = (String) m.get("id");
				List children = treeAdapter.getChildren(pid);
				int count = 0;
				if(children != null) {
					count = children.size();
				}
				m.put("tcount",""+ count);
			}
		}
		holder.setItems(item);
		
		Intent intent = new Intent(this, WxMenuDetailActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
        // Request code 100 makes onActivityResult put the result in place of selectedMenu.
        startActivityForResult(intent, 100);
	}
	
	/**
	 * 显示预览页面
	 */
	final void openPreview() {
		// Only the selected map is passed; the preview screen fetches the full list itself.
		Map menuData = selectedMenu;
		
		ResultHolder holder = new ResultHolder( );
		holder.setValues(menuData);
		
		Intent intent = new Intent(this, WxMenuPreviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	/**
	 * 将菜单列表发布到微信端
	 */
	final void generateMenu() {
		// The demo account may publish only when the cached "demochange" value is present,
		// non-blank and not "0".
		if(AppConfig.getUsername().equalsIgnoreCase("demo")) {
			String demochange = (String) AppConfig.getCache().get("demochange");
			if(demochange==null || demochange.trim().equals("") || demochange.trim().equals("0")) {
				Toast.makeText(this, "测试环境下不允许生成微信菜单", Toast.LENGTH_SHORT).show();
				return;
			}	
		}
		
		
		// Publishing needs at least one group, at most 3 groups and at most 5 children in each;
		// with groups of 5, 6 and 2 children the loop stops at the second group and no task
		// starts.
		int count = treeAdapter.getGroupCount();
		if(count == 0) {
			Toast.makeText(this, "没有菜单不需要生成！", Toast.LENGTH_SHORT).show();
		} else {
			if(count > 3) {
				Toast.makeText(this, "第一级菜单最多只能3个！", Toast.LENGTH_SHORT).show();
			} else{
				for(int g=0; g<count; g++) {
					int len = treeAdapter.getChildrenCount(g);
					if(len > 5) {
						Toast.makeText(this, "第二级菜单最多只能5个！", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				new WxMenuGenerateTask(this).execute(new Void[0]);
			}
		}
	}
	
	private void confirmDelete() {
		String name = (String)selectedMenu.get("title");
		// The negative button has no listener, so cancelling only closes the dialog.
		new AlertDialog.Builder(this).setTitle("确认")
				.setMessage("您确定要将菜单:"+name+ " 删除吗？")
				.setPositiveButton("确认", new WxMenuDeleteDialogListener(this))
				.setNegativeButton("取消", null).show();
	}
	
	//删除服务器端记录
	final void deleteMenu() {
		String id = (String) selectedMenu.get("id");

		String url = WxMenuApi.wxMenuDel;
		Map params = HttpHelper.toMap("id", id);
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		// A fresh listener is made for each delete and passed for both listener parameters of the
		// request.
		deleteCallback = new WxMenuDeleteResponseListener(this);
		HttpHelper.getWithParams(url, params, deleteCallback, deleteCallback);
	}
	
	//加载列表数据
	private void loadMenus() {
		String url = WxMenuApi.wxMenuQuery;
		
		Map menu0 = HttpHelper.toMap();
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, menu0,loadCallback,loadCallback);
	}
	
	
	public void initViews() {
		treeView =  (TreeView)findViewById(R.id.tv_article_category_tree);
		treeAdapter = new com.telrara.treeview.widget.MapTreeAdapter(this, treeView);
		treeView.setAdapter(treeAdapter);
		treeView.setOnChildClickListener(new WxMenuChildClickListener(this));
		
		saveButton = (Button)findViewById(R.id.bt_save_bar_item_save);
		// The save bar's cancel button is relabelled as preview, and both buttons share
		// buttonListener.
		previewButton = (Button)findViewById(R.id.bt_save_bar_item_cancel);
		saveButton.setText("生成微信菜单");
		previewButton.setText("预览");
		
		previewButton.setOnClickListener(buttonListener);
		saveButton.setOnClickListener(buttonListener);
		treeView.setOnCreateContextMenuListener(new WxMenuContextMenuListener(this));
		
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText("微信菜单");
		
		treeView.setOnGroupHeanderClickListener(groupClickListener);
		((Button)findViewById(R.id.bt_title_bar_add_add)).setOnClickListener(new WxMenuListAddClickListener(this));
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
        	// The edited map takes selectedMenu's index so group order is kept; selectedMenu must
        	// be found in menus, since remove rejects an index of -1.
        	ResultHolder h = (ResultHolder) (data.getExtras().get("data"));
        	Map menu = h.getValues();
        	
        	int index = menus.indexOf(selectedMenu);
        	menus.remove(index);
        	menus.add(index, menu);
        	treeAdapter.setGroups(menus);
        	treeAdapter.notifyDataSetChanged();
        	
        } else  if(requestCode == 101 && resultCode == Activity.RESULT_OK) {
        	ResultHolder h = (ResultHolder) (data.getExtras().get("data"));
        	Map menu = h.getValues();
        	
        	// A new entry is appended to the end of menus.
        	menus.add(menu);
        	treeAdapter.setGroups(menus);
        	treeAdapter.notifyDataSetChanged();
        	
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxmenu_list);
		
		initViews();
		
		// initViews runs first so saveButton exists for the account-type check below.
		loadMenus();
		
		//微信订阅号不能发布菜单
		String type = AppConfig.getWinxinType();
		// A missing account type is handled like type "1": publishing is disabled, though the list
		// still loads.
		if(type == null || type.equals("1")) {
			saveButton.setEnabled(false);
			Toast.makeText(this, "微信类型是订阅号，无法生成微信菜单!", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ExpandableListView.ExpandableListContextMenuInfo contextMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo)item.getMenuInfo();
		com.telrara.treeview.widget.DataHolder dataHolder = (com.telrara.treeview.widget.DataHolder)contextMenuInfo.targetView.getTag();
		// The pressed view's tag supplies the data map; selectedMenu is set even for item ids
		// other than 0, 1 and 2, which then do nothing else.
		selectedMenu = dataHolder.getData();
		switch (item.getItemId()) {
		case 0: //新建菜单
			startAddMenu(false);
			break;
		case 1: //修改菜单
			startEditMenu();
			break;
		case 2: //删除菜单
			confirmDelete();
			break;
		}
		return super.onContextItemSelected(item);
	}
}
