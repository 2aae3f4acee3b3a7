/*
 * Lists the store's pictures of one type for the current cid and lets the user add, edit or delete
 * them through a title-bar button, a long-press menu and a pull-to-refresh listener. The type
 * comes in as a plain "type" string extra: "1" gives one title and any other value the
 * background-image title. Rows are string maps in items. View positions run one ahead of items, so
 * lookups subtract 1. Add and edit open StoreFlashDetailActivity for a result, and
 * onActivityResult patches items instead of reloading.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.StoreApi;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片列表
 */
public class StoreFlashListActivity extends BaseActivity {
	PullToRefreshListView listView;
	Context appContext;
    /**
     * Position, in list-view numbering, of the row last picked from the menu or queued for
     * deletion; later results and deleteSelected rely on it still naming that row.
     */
    int selectedPosition;
	StoreFlashListAdapter adapter = null;
	List<Map<String, String>> items = new ArrayList();
	
	/** 加载列表回调 */
	private StoreFlashListLoadResponseListener loadCallback = new StoreFlashListLoadResponseListener(this);
	
	/** 删除回调 */
	private StoreFlashListDeleteResponseListener deleteCallback = new StoreFlashListDeleteResponseListener(this);
	boolean pending = false;
	/** 类型 */
	String type;
	
	/** 图片加载器 */
	ImageLoader imageLoader = ImageLoader.getInstance();
    
	/**
	 * Starts a blank entry carrying only token and type; request code 101 makes onActivityResult
	 * append the result to the end of the list.
	 */
	final void openAddForm() {
		Intent intent = new Intent(this, StoreFlashDetailActivity.class);
		Map map = new HashMap();
		map.put("token", AppConfig.getToken());
		map.put("type", type);
		ResultHolder holder = new ResultHolder();
		holder.setValues(map);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}
	
	final void deleteSelected() {
        Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		// confirmDelete sets selectedPosition before its dialog, so this is the row the user
		// confirmed. A new listener is built for each request and passed in both listener slots;
		// the delete is scoped by entry id and the current cid.
		Map map = (Map) items.get(selectedPosition - 1);
        String id = (String) map.get("id");
        deleteCallback = new StoreFlashListDeleteResponseListener(this);
        HttpHelper.getWithParams(StoreApi.storeFlashDel, HttpHelper.toMap("id", id, "cid", AppConfig.getCid()), deleteCallback, deleteCallback);
    }
	
	final void openEditForm(int position) {
		// The row map is passed unchanged; request code 100 makes onActivityResult replace the row
		// at selectedPosition - 1.
		Map map = (Map) items.get(position - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(map);
		Intent intent = new Intent(this, StoreFlashDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}
	
	/**
	 * 加载列表
	 */
	final void loadList() {
		String url = StoreApi.storeFlashGet;
		// Pictures are fetched by type and the current cid, and loadCallback receives the
		// response.
		Map map = HttpHelper.toMap("type", type,"cid", AppConfig.getCid());
        Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
        HttpHelper.getWithParams(url, map, loadCallback, loadCallback);		
	}
	
	private void confirmDelete(int menuItemIndex) {
		Map map = (Map) items.get(menuItemIndex - 1);
        // Stored because deleteSelected takes no argument and reads the row from this field.
        selectedPosition = menuItemIndex;
       	new AlertDialog.Builder(this)
       	.setTitle("确认")
       	.setMessage("您确定要将该图片删除吗？")
      	.setPositiveButton("确认", new StoreFlashListDialogClickListener(this))
      	.setNegativeButton("取消", null)
      	.show();
       	return;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Map map  = null;
		// Only RESULT_OK results touch items. An edit removes the row and reinserts it at the same
		// index: selectedPosition 2 swaps items[1].
		if (requestCode == 100 && resultCode == RESULT_OK) {
			map = (Map) ((ResultHolder) data.getExtras().get("data")).getValues();
			items.remove(selectedPosition - 1);
			items.add(selectedPosition - 1, map);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			map = (Map) ((ResultHolder) data.getExtras().get("data")).getValues();
			// Unlike the category norms list, new pictures are appended at the end.
			items.add(map);
			adapter.notifyDataSetChanged();
		}
	}
	
    /**
     * Ids 0, 1 and 2 add, edit and delete; other ids do nothing. The position is stored first
     * because edit results are resolved later from selectedPosition.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {	
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int index = menuInfo.position;
        selectedPosition = index;
        switch(item.getItemId()) {
        case 0: {
        	openAddForm();
            break;
        }
        case 1: {
        	openEditForm(index);
            break;
        }
        case 2: {
        	confirmDelete(index);
            break;
        }
        }
        return super.onContextItemSelected(item);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_list);
		appContext = this.getApplicationContext();
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry a non-null "type" string: it is compared with equals
		// just below and sent with every load.
		type = (String) extras.getString("type");
		
		// 获取ListView
		listView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);
		if(type.equals("1")) {
			((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("商城放灯片");
		} else {
			((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("商城背景图");
		}
		
		// 下拉刷新
		listView.setOnRefreshListener(new StoreFlashListRefreshListener(this));		
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		
		// 创建适配器
		adapter = new StoreFlashListAdapter(this, this);

		// 加载列表
		loadList();
		
		// 在ListView上应用适配器
		listView.setAdapter(adapter);
		
		// 添加按钮			
		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(new StoreFlashListAddClickListener(this));

		// 注册事件
		listView.setOnItemClickListener(new StoreFlashListItemClickListener(this));
		
		// Registered on the inner ListView so long presses yield the AdapterContextMenuInfo read
		// in onContextItemSelected.
		listView.getRefreshableView().setOnCreateContextMenuListener(new StoreFlashListContextMenuListener(this));
	}
	
	

}
