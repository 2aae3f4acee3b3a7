/*
 * Shows a paged list of red packets fetched from RedPacketApi.redPacketQuery, with pull-to-refresh
 * at both ends and a context menu for add, edit and delete. Edits and additions go through
 * RedpacketDetailsActivity under request codes 101 and 100, and onActivityResult patches
 * packetList in place with the map that comes back. Deletion takes two steps: confirmDelete
 * records selectedPosition and shows a dialog whose confirm listener leads on, and deleteRedpacket
 * then sends that row's id to the delete endpoint. After an addition, the back press reports
 * "change" = "1" to the caller.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.RedPacketApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedpacketListActivity extends BaseActivity {

	RedpacketListAdapter adapter = null;
	PullToRefreshListView listView;
	private List packetData = new ArrayList();
	
	/**
	 * Holds one string map per red packet. List-view positions index it one-based, so position 1
	 * is element 0.
	 */
	List<Map<String, String>> packetList = new ArrayList(); // 红包列表

	// 回调
	private RedpacketListResponseListener listCallback = new RedpacketListResponseListener(
			this);
	private RedpacketListDeleteResponseListener deleteCallback = new RedpacketListDeleteResponseListener(
			this);
	private RedpacketListSaveResponseListener refreshCallback = new RedpacketListSaveResponseListener(
			this);

	
	private int unusedCount = 0;

	Context context;
	
	boolean loading = false;
	
	/**
	 * pageNumber is the only paging value loadList sends.
	 */
	int pageNumber = 1;
	int pageCount = 1;
	
	// 用于保存选择位置
	int selectedPosition;

	// 加载图标用
	ImageLoader bitmapLoader = ImageLoader.getInstance();
	
	// 其他设置
	boolean changed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		context = this.getApplicationContext();

		listView = (PullToRefreshListView) findViewById(R.id.prv_article_list_listview);
		listView.setOnRefreshListener(new RedpacketListRefreshListener(this));
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new RedpacketListAdapter(this, this);
		loadList();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RedpacketListItemClickListener(this));

		// 上下文菜单
		listView.getRefreshableView().setOnCreateContextMenuListener(new RedpacketListContextMenuListener(this));
		
		initTitleBar();
	}

	
	// 构建标题
	public void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("红包");
		Button addButton = (Button) findViewById(R.id.bt_title_bar_add_add);
		addButton.setOnClickListener(new RedpacketListClickListener(this));
	}

	
	/**
	 * Opens the details screen with a fresh map that holds only the session token, under request
	 * code 100, so the form starts from its defaults.
	 */
	final void openAddDetail() {
		Intent intent = new Intent(this, RedpacketDetailsActivity.class);
		
		Map catalogs = new HashMap();
		catalogs.put("token", AppConfig.getToken()); // 加上token
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(catalogs);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		
		startActivityForResult(intent, 100);
	}
	
	
	final void openDetail(int position) {

		// position is one-based against packetList: position 1 opens element 0.
		Map catalog = (Map)packetList.get(position - 1);
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(catalog);

		Intent intent = new Intent(this, RedpacketDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		
		startActivityForResult(intent, 101);
	}
	
	


	/**
	 * Works on the row left in selectedPosition by confirmDelete or the context menu. The same
	 * deleteCallback object fills both callback slots of getWithParams.
	 */
	final void deleteRedpacket() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();

		Map catalog = (Map) packetList.get(selectedPosition - 1);
		String packetId = (String) catalog.get("id");

		HttpHelper.getWithParams(RedPacketApi.redPacketDel,
				HttpHelper.toMap("id", packetId), deleteCallback, deleteCallback);
	}

	@Override
	public void onBackPressed() {
		// 设置返回结果
		if (changed) {
			// The result travels on the intent that started this activity; nothing is set when
			// changed is false.
			Intent intent = getIntent();
			intent.putExtra("change", "1");
			setResult(Activity.RESULT_OK, intent);
		}
		super.onBackPressed();
	}
	


	private void confirmDelete(int position) {
		
		Map cataLog = (Map) packetList.get(position - 1);
		String title = (String) cataLog.get("title");
		// Stored because the dialog's confirm listener runs later and must still know which row to
		// delete.
		this.selectedPosition = position;
		
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将红包:" + title + " 删除吗？")
				.setPositiveButton("确认",
						new RedpacketListDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		// info.position is stored before dispatch, so every menu action, and a later
		// onActivityResult for request 101, works on the same row.
		selectedPosition = info.position;
		switch (item.getItemId()) {
		case 0:
			openAddDetail();
			break;
		case 1:
			openDetail(selectedPosition);
			break;
		case 2:
			confirmDelete(selectedPosition);
			break;
		case 3:
			handleOption(selectedPosition);
			break;
		}

		return super.onContextItemSelected(item);
	}

	private void handleOption(int i) {
		
	}

	

	

	final void loadList() {

		String url = RedPacketApi.redPacketQuery;
		// Only the page number is sent; pageCount is not part of the request.
		Map params = HttpHelper.toMap("page", String.valueOf(pageNumber));
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, listCallback, listCallback);
	}



	// handle result of activity
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 101 replaces the edited row at selectedPosition - 1 without setting changed. Code
		// 100 inserts the new packet at the top and sets changed so onBackPressed reports it. Any
		// other code, or a result other than RESULT_OK, leaves the list as it is.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			// 修改原有的Item
			ResultHolder holder = (ResultHolder) data.getExtras().get("data");
			Map catalog = holder.getValues();
			packetList.remove(selectedPosition - 1);
			packetList.add(selectedPosition - 1, catalog);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 100 && resultCode == RESULT_OK){
			// 添加新的Item
			ResultHolder holder = (ResultHolder) data.getExtras().get("data");
			Map catalog = holder.getValues();
			packetList.add(0, catalog); // 加到前面
			adapter.notifyDataSetChanged();
			changed = true;
		}
	}

}
