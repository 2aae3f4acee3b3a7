/*
 * Shows one kind of flash image, chosen by the "tip" extra, in a pull-to-refresh list, and lets
 * the user add, edit or delete entries. Loading and deleting go through HttpHelper with callback
 * objects that hold this activity. Add and edit open FlashDetailActivity for a result, and
 * onActivityResult then patches the shared items list and refreshes the adapter. Menu positions
 * are one-based against items, so each lookup subtracts one. selectedPosition carries the chosen
 * row from the context menu to the delete and edit-result steps.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.FlashApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlashListActivity extends BaseActivity {

	/**
	 * Created in onCreate and notified after each change this class makes to items.
	 */
	FlashListAdapter adapter = null;
	
	/**
	 * Row data behind the list; deleteSelected reads each row's "id" key to build the delete
	 * request.
	 */
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	
	private FlashListLoadCallback loadCallback = new FlashListLoadCallback(this); 
	
	private FlashListDeleteCallback deleteCallback = new FlashListDeleteCallback(this);
	
	PullToRefreshListView refreshListView;
	
	boolean isLoading = false;
	
	ImageLoader apiClient = ImageLoader.getInstance();
	
	/**
	 * Request code 101 marks an add. The detail screen gets only the session token and the current
	 * tip, so the new entry belongs to the same kind of list.
	 */
	final void openAddActivity() {
		Intent intent = new Intent(this, FlashDetailActivity.class);
		Map<String,String> map = new HashMap<String,String>();
		
		map.put("token", AppConfig.getToken());
		map.put("tip", this.tip);
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(map);
		
		Bundle data = new Bundle();
		data.putSerializable("data", holder);
		
		intent.putExtras(data);
		startActivityForResult(intent, 101);
	}
	
	/**
	 * Deletes the row stored by showDeleteConfirm; for position 3 the id comes from items.get(2).
	 * A new callback object is built for each request.
	 */
	final void deleteSelected() {

		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		
		String id = items.get(selectedPosition - 1).get("id");
		String url = FlashApi.flashDel;
		Map<String, String> params = HttpHelper.toMap("id", id);
		
		deleteCallback = new FlashListDeleteCallback(this);
		HttpHelper.getWithParams(url, params, deleteCallback, deleteCallback);
	}
	
	/**
	 * Request code 100 marks an edit. The row's whole map goes to the detail screen, and the map
	 * that comes back replaces it in onActivityResult.
	 */
	final void openEditActivity(int position) {
		
		Map<String,String> data = items.get(position - 1);
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(data);
		
		Intent intent = new Intent(this, FlashDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}
	
	/**
	 * Requests the list for the current tip, passing the shared loadCallback as both callback
	 * arguments.
	 */
	final void loadList() {
		
		String methodUrl = FlashApi.flashGet;
		Map<String, String> params = HttpHelper.toMap("tip", this.tip);
		
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(methodUrl, params, loadCallback, loadCallback);
	}
	
	int selectedPosition;
	
	/**
	 * Only records the position and asks for confirmation. The confirm button runs
	 * FlashListConfirmListener, and Cancel does nothing.
	 */
	private void showDeleteConfirm(int position) {
		
		Map<String,String> item = items.get(position - 1);
		this.selectedPosition = position;
		
		new AlertDialog.Builder(this).setTitle("确认")
				.setMessage("您确定要将该图片删除吗？")
				.setPositiveButton("确认", new FlashListConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Replaces the row at selectedPosition - 1, so selectedPosition must still point at the
		// row that was opened. Removing and then adding at the same index keeps the other rows in
		// order.
		if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Map<String,String> map = (Map<String,String>)((ResultHolder) data.getExtras().get("data")).getValues();
			items.remove(this.selectedPosition - 1);
			items.add((this.selectedPosition - 1), map);
			adapter.notifyDataSetChanged();
			
		} else if(requestCode == 101 && resultCode == Activity.RESULT_OK) {
			// A newly added entry is appended at the end of the list.
			Map<String,String> map = (Map<String,String>)((ResultHolder) data.getExtras().get("data")).getValues();
			items.add(map);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = menuInfo.position; // 获取ListView中选中项的位置。

		this.selectedPosition = position;
		
		// Item ids 0, 1 and 2 map to add, edit and delete. The position is stored first so later
		// steps can read it.
		switch (item.getItemId()) {
		case 0:
			this.openAddActivity();
			break;
		case 1:
			this.openEditActivity(position);
			break;
		case 2:
			this.showDeleteConfirm(position);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	String tip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_list);
		context = this.getApplicationContext();
		// The launching intent must carry extras with a "tip" string. A missing extra leaves tip
		// null, and the equals call below then throws.
		tip = this.getIntent().getExtras().getString("tip");
		
		this.refreshListView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);
		
		// Tip "1" selects the first title text; every other value gets the second.
		if(tip.equals("1")) {
			TextView tvTitle = (TextView) findViewById(R.id.tv_title_bar_add_title);
			tvTitle.setText("首页放灯片");
		} else {
			TextView tvTitle = (TextView) findViewById(R.id.tv_title_bar_add_title);
			tvTitle.setText("轮播背景图");
		}

		refreshListView.setOnRefreshListener(new FlashListRefreshListener(this));
		// 禁用上拉，启用下拉
		refreshListView.setMode(Mode.PULL_FROM_START);
		
		FlashListAdapter adapter = new FlashListAdapter(this, this);
		this.adapter = adapter;
		// The request starts before the adapter is attached, and its result arrives through
		// loadCallback.
		this.loadList();
		refreshListView.setAdapter(adapter);
		
		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(
				new FlashListAddListener(this));
		
		refreshListView.setOnItemClickListener(new FlashListItemClickListener(this));
		
		ListView listView = refreshListView.getRefreshableView();
		listView.setOnCreateContextMenuListener(new FlashListContextMenuListener(this));
	}

	Context context;

}
