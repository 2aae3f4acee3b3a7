/*
 * Lists the norm entries of one store category and lets the user add, edit or delete them through
 * a title-bar button, a long-press menu and a pull-to-refresh listener. The category map arrives
 * as a ResultHolder under "data". Its type, name and id go into every request and the form, and
 * its type also sets the title: type "0" gets the specification title and any other value the
 * appearance title. Rows live in items as string maps. The list view's positions run one ahead of
 * items, so every lookup subtracts 1. Add and edit open StoreCatNormsActivity for a result, and
 * onActivityResult patches items in place instead of reloading.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.StoreApi;
import com.miravik.wdb.session.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreCatNormsListActivity extends ListActivity {
	PullToRefreshListView listView;
	Context appContext;
    /**
     * Position, in list-view numbering, of the row last picked from the menu or queued for
     * deletion; onActivityResult and deleteSelected read it later, so it must still point at that
     * row when they run.
     */
    int selectedPosition;
	StoreCatNormsAdapter adapter = null;
	List<Map<String, String>> items = new ArrayList();
	
	/** 加载列表回调 */
	private StoreCatNormsLoadResponseListener loadCallback = new StoreCatNormsLoadResponseListener(this);
	
	/** 删除回调 */
	private StoreCatNormsDeleteResponseListener deleteCallback = new StoreCatNormsDeleteResponseListener(this);
	boolean pending = false;
	/** 类型 */
	String type = "0";
	/** 分类名称 */
	String name = "";
	/** 分类Id */
	String catId = "";
	
	/** 分类源数据 */
	Map catData;
	
	/** 图片加载器 */
	ImageLoader imageLoader = ImageLoader.getInstance();
    
	/**
	 * Opens a blank form seeded with token, type, category id and name; request code 101 makes
	 * onActivityResult insert the saved entry at the top of the list.
	 */
	final void openAddForm() {
		Intent intent = new Intent(this, StoreCatNormsActivity.class);
		Map map = new HashMap();
		map.put("token", AppConfig.getToken());
		map.put("type", type);
		map.put("catid", catId);
		map.put("name", name);
		ResultHolder holder = new ResultHolder();
		holder.setValues(map);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}
	
	final void openEditForm(int position) {
		// The map is taken from items itself, so putting the category name also changes the stored
		// row. Request code 100 makes onActivityResult replace the row at selectedPosition - 1.
		Map map = (Map) items.get(position - 1);
		map.put("name", name);
		ResultHolder holder = new ResultHolder();
		holder.setValues(map);
		Intent intent = new Intent(this, StoreCatNormsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}
	
	final void deleteSelected() {
        Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		// confirmDelete sets selectedPosition before its dialog appears, so this is the row the
		// user confirmed. A fresh listener is built for each request and passed in both listener
		// slots of getWithParams; the delete is scoped by entry id, category id and type.
		Map map = (Map) items.get(selectedPosition - 1);
        String id = (String) map.get("id");
        deleteCallback = new StoreCatNormsDeleteResponseListener(this);
        HttpHelper.getWithParams(StoreApi.storeNormsDel, HttpHelper.toMap("id", id, "catid", catId,"type", type), deleteCallback, deleteCallback);
    }

	private void confirmDelete(int menuItemIndex) {
		Map map = (Map) items.get(menuItemIndex - 1);
        // Stored because deleteSelected takes no argument and reads the row from this field.
        selectedPosition = menuItemIndex;
       	new AlertDialog.Builder(this)
       	.setTitle("确认")
       	.setMessage("您确定要将该数据删除吗？")
      	.setPositiveButton("确认", new StoreCatNormsDialogClickListener(this))
      	.setNegativeButton("取消", null)
      	.show();
       	return;
	}
	
	/**
	 * 加载列表
	 */
	final void loadList() {
		String url = StoreApi.storeNormsGet;
		// Entries are fetched by category id and type, and loadCallback receives the response.
		Map map = HttpHelper.toMap("catid", catId,"type", type);
        Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
        HttpHelper.getWithParams(url, map, loadCallback, loadCallback);		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Map map  = null;
		// Both branches need RESULT_OK, so a cancelled form leaves items unchanged. An edit result
		// is swapped in by remove-then-insert at the same index: with selectedPosition 3 the row
		// at items[2] is replaced.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			map = (Map) ((ResultHolder) data.getExtras().get("data")).getValues();
			items.remove(selectedPosition - 1);
			items.add(selectedPosition - 1, map);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			map = (Map) ((ResultHolder) data.getExtras().get("data")).getValues();
			// New entries go to the front, so they show first until the next reload.
			items.add(0, map);
			adapter.notifyDataSetChanged();
		}
	}
	
    /**
     * Menu ids map 0 to add, 1 to edit and 2 to delete; any other id does nothing here. The
     * clicked position is saved first because edit and delete are resolved later from
     * selectedPosition.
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
		setContentView(R.layout.view_common_3_list);
		appContext = this.getApplicationContext();
		// The launching intent must carry a ResultHolder under "data" whose map holds type, name
		// and id; type is compared with equals below, so it cannot be null.
		Bundle extras = getIntent().getExtras();
		ResultHolder holder = (ResultHolder) extras.get("data");
		catData = holder.getValues();
		type = (String) catData.get("type");
		name = (String) catData.get("name");
		catId = (String) catData.get("id");
		
		// 获取ListView
		listView = (PullToRefreshListView) findViewById(R.id.prl_common_list);

		((TextView) findViewById(R.id.tv_list_col_1_title)).setText("名称");
		((TextView) findViewById(R.id.tv_list_col_2_title)).setText("值");
		((TextView) findViewById(R.id.tv_list_col_3_title)).setVisibility(View.GONE);
		
		if(type.equals("0")){
			((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("商品规格");
		}else{
			((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("商品外观");
		}
		
		// 添加按钮			
		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(new StoreCatNormsAddClickListener(this));

		// 下拉刷新
		listView.setOnRefreshListener(new StoreCatNormsRefreshListener(this));		
		// Pulling is allowed only from the top of the list.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		
		// 创建适配器
		adapter = new StoreCatNormsAdapter(this, this);

		// 加载列表
		loadList();
		
		// 在ListView上应用适配器
		listView.setAdapter(adapter);
		
		// 注册事件
		listView.setOnItemClickListener(new StoreCatNormsItemClickListener(this));
		
		// Registered on the inner ListView, the view whose long presses yield the
		// AdapterContextMenuInfo read in onContextItemSelected.
		listView.getRefreshableView().setOnCreateContextMenuListener(new StoreCatNormsContextMenuListener(this));
	}
	
	
	

}
