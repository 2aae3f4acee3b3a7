/*
 * Lists the attributes of one store category in a pull-to-refresh list and lets the user add, edit
 * or delete them. The category map arrives in the launching intent. Its "id" becomes catId and is
 * sent as "catid" with each load, add and delete request. Add and edit run
 * StoreCatAttributeActivity for a result and patch items locally when it returns, while load and
 * delete go through HttpHelper with callback objects that hold this activity. selectedPosition is
 * shared state: it is set when a context item is chosen and read later by the delete and
 * edit-result paths.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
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
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreCatAttributeListActivity extends BaseActivity {

	PullToRefreshListView listView;
	StoreCatAttributeListAdapter adapter = null;
	List items = new ArrayList();
	private StoreCatAttributeListCallback loadCallback = new StoreCatAttributeListCallback(this);;
	private StoreCatAttributeDeleteCallback deleteCallback = new StoreCatAttributeDeleteCallback(this);

	boolean busy =false;
	
	Map categoryMap;
	String catId = "";
	/**
	 * Raw list position of the row last picked from the context menu. The list reports positions
	 * one past the matching items index, so position 3 is items index 2.
	 */
	int selectedPosition;
	
	ImageLoader dataManager = ImageLoader.getInstance();
	Context appContext;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_common_3_list);
		appContext = getApplicationContext();
		
		// Requires a "data" extra holding a ResultHolder; categoryMap keeps the whole category
		// map, not just its id.
		ResultHolder holder = (ResultHolder) getIntent().getExtras().get("data");
		categoryMap = holder.getValues();
		catId = (String) categoryMap.get("id");

		listView = (PullToRefreshListView) findViewById(R.id.prl_common_list);
		((TextView) findViewById(R.id.tv_list_col_1_title)).setText("属性名称");
		((TextView) findViewById(R.id.tv_list_col_2_title)).setText("属性值");
		((TextView) findViewById(R.id.tv_list_col_3_title)).setVisibility(View.GONE);

		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("商品属性");
		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(new StoreCatAttributeAddClickListener(this));
		listView.setOnRefreshListener(new StoreCatAttributeRefreshListener(this));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new StoreCatAttributeListAdapter(this,this);
		
		// The request starts before the adapter is attached; its outcome arrives through
		// loadCallback.
		loadAttributes();
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new StoreCatAttributeItemClickListener(this));
		listView.getRefreshableView().setOnCreateContextMenuListener(new StoreCatAttributeContextMenuListener(this));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The position is stored on the activity so the delete dialog and the edit result can
		// still reach the row after this method returns.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		selectedPosition = info.position;
		switch (item.getItemId()) {
		// Ids 0, 1 and 2 map to add, edit and delete; any other id does nothing here.
		case 0:
			addAttribute();
			break;

		case 1:
			editAttribute(selectedPosition);
			break;

		case 2:
			 confirmDelete(selectedPosition);
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 100 is an edit: the returned map replaces the row at selectedPosition - 1 in
		// place, so editing position 2 swaps items index 1. Request 101 is an add, and the new map
		// goes to the top of the list.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map m = holder.getValues();
			items.remove(selectedPosition-1);
			items.add(selectedPosition-1, m);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map m = holder.getValues();
			items.add(0, m);
			adapter.notifyDataSetChanged();
		}
	}

	final void loadAttributes() {
		String url = StoreApi.storeAttributesGet;
		// Every request carries the category id and the session token.
		Map params = HttpHelper.toMap("catid", catId, "token", AppConfig.getToken());
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	final void addAttribute() {
		Intent intent = new Intent(this, StoreCatAttributeActivity.class);
		// The editor receives only the token and catid, with no "id" entry.
		Map m = new HashMap();
		m.put("token", AppConfig.getToken());
		m.put("catid", catId);
		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}

	final void editAttribute(int position) {
		// Converts the list position to an items index, as everywhere else in this class.
		int realIndex = position - 1;
		Map m = (Map) items.get(realIndex);
		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		Intent intent = new Intent(this, StoreCatAttributeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}
	
	/**
	 * Reads selectedPosition instead of taking a parameter, so it relies on confirmDelete or the
	 * context menu having stored the row first.
	 */
	final void deleteItem() {
		Toast.makeText(StoreCatAttributeListActivity.this, "正在删除...", Toast.LENGTH_SHORT).show();
		Map m = (Map) items.get(selectedPosition - 1);
		String id = (String) m.get("id");
		Map params = HttpHelper.toMap("id", id, "catid", catId,"token",AppConfig.getToken());
		// A fresh callback replaces the field for every delete request.
		deleteCallback = new StoreCatAttributeDeleteCallback(this);
		HttpHelper.getWithParams(StoreApi.storeAttributesDel, params, deleteCallback, deleteCallback);
	}

	private void confirmDelete(int position) {
		final int realIndex = position - 1;
		Map m = (Map) items.get(realIndex);
		// Stored on the activity because the confirm button's listener receives only the activity,
		// not the position.
		selectedPosition = position;
		new AlertDialog.Builder(this).setTitle("确认")
				.setMessage("您确定要将该数据删除吗？")
				.setPositiveButton("确认", new StoreCatAttributeDialogClickListener(this))
				.setNegativeButton("取消", null).show();
	}
	
}
