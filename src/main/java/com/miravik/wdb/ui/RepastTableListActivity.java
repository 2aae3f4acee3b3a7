/*
 * Lists dining tables page by page for the current cid and lets the user add, edit, delete or
 * change the in-use status of tables. Rows live in items as string maps; the pull-to-refresh list
 * shows them through TableListAdapter, and loadPage requests a page using page and lastId. A
 * context menu routes each choice through selectedPosition. Edit and add open
 * RepastTableDetailActivity with request codes 100 and 101, and the returned map replaces or
 * prepends a row. Delete and status changes first show a confirmation dialog, then make HTTP calls
 * answered by the listener fields.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.net.ResultHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepastTableListActivity extends BaseActivity {

	Context appContext;		
	PullToRefreshListView listView;
	TableListAdapter adapter = null;
	/**
	 * Status sent by the latest saveStatus call.
	 */
	String pendingStatus = "";
	
	List<Map<String, String>> items = new ArrayList();  
	
	private TableStatusResponseListener statusCallback = new TableStatusResponseListener(this);
	private TableListLoadResponseListener listCallback = new TableListLoadResponseListener(this);
	private TableDeleteResponseListener deleteCallback = new TableDeleteResponseListener(this);
	
	boolean hasMore = false;
	/**
	 * Sent as the "last" parameter of each page request; starts at "0".
	 */
	String lastId = "0";
	
	int defaultCode = 220;
	int page = 1;
	int pageCount = 1;
	
	/**
	 * List position of the row the context menu was opened on; positions are one ahead of items
	 * indexes, so position 1 is items.get(0).
	 */
	int selectedPosition;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * A new table starts as a map holding only token and cid; request code 101 makes
	 * onActivityResult insert the returned map at the top of the list.
	 */
	final void openDetailForAdd(){
		Intent i = new Intent(RepastTableListActivity.this, RepastTableDetailActivity.class);
		Map newItemData = new HashMap();		
		String token = AppConfig.getToken();
		String cid = AppConfig.getCid();
		newItemData.put("token", token);
		newItemData.put("cid", cid);
		ResultHolder data = new ResultHolder();
		data.setValues(newItemData);
		Bundle bundle=new Bundle();
		bundle.putSerializable("data", data);
		i.putExtras(bundle);
		this.startActivityForResult(i, 101);		
	}
	
	/**
	 * newStatus "0" and "1" target the selected table, and "a0" and "a1" target all tables; any
	 * other value gives an empty message. The confirm button's listener receives newStatus, while
	 * the negative button only closes the dialog.
	 */
	private void confirmStatusChange(String newStatus){
		String msg = "";
		 if("0".equals(newStatus)){
			 msg = "您确定要将该桌台设置为空闲吗？";
		 }else if("1".equals(newStatus)){
			 msg = "您确定要将该桌台设置为使用中吗？";
		 }else if("a1".equals(newStatus)){
			 msg = "您确定要将所有桌台设置为使用中吗？";
		 }else if("a0".equals(newStatus)){
			 msg = "您确定要将所有桌台设置为空闲吗？";
		 }
		 new AlertDialog.Builder(this)
		 .setTitle("确认")
		 .setMessage(msg)
		 .setPositiveButton("确认", new TableStatusConfirmListener(this, newStatus) )
		 .setNegativeButton("取消", null)
		 .show();  
	}
	
	/**
	 * Deletes the table at selectedPosition, which confirmDelete stores before showing its dialog;
	 * items itself is not changed here.
	 */
	final void deleteSelected(){
		Toast.makeText(RepastTableListActivity.this, "正在删除...", Toast.LENGTH_SHORT).show();
		Map item = (Map)items.get(selectedPosition-1);
		String id = (String)item.get("id");
		String cid = AppConfig.getCid();
		String url = RepastApi.repastTableDel;
		Map params = HttpHelper.toMap("id", id, "cid", cid);
		// A fresh listener is created for each delete request.
		deleteCallback = new TableDeleteResponseListener(this);
		HttpHelper.getWithParams(url, params, deleteCallback, deleteCallback);
	}
	
	private void confirmDelete(int position){
		Map item = (Map)items.get(position-1);
		selectedPosition = position;
		new AlertDialog.Builder(this)
		 .setTitle("确认")
		 .setMessage("您确定要将该桌台删除吗？")
		 .setPositiveButton("确认", new TableListCancelListener(this))
		 .setNegativeButton("取消", null)
		 .show();        
	}
	
	/**
	 * The row's own map is handed to the detail screen; request code 100 makes onActivityResult
	 * replace that row with the returned map.
	 */
	void openDetailForEdit(int position){
		Map formData = (Map)items.get(position -1);
		ResultHolder data = new ResultHolder();
		data.setValues(formData);
		Intent i = new Intent(this, RepastTableDetailActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("data", data);
		i.putExtras(bundle);
		this.startActivityForResult(i, 100);
	}
		
	/**
	 * Sends newStatus for the table at selectedPosition as JSON; for "a0" or "a1" the id of that
	 * row is still included.
	 */
	void saveStatus(String newStatus){
		Toast.makeText(RepastTableListActivity.this, "正在保存...", Toast.LENGTH_SHORT).show();
		Map item = (Map)items.get(selectedPosition-1);
		String id = (String)item.get("id");
		String cid = AppConfig.getCid();
		String url = RepastApi.repastTableChange;
		pendingStatus = newStatus;
		Map params = HttpHelper.toMap("id", id, "cid", cid, "status", newStatus);		
		HttpHelper.postJson(url, params, statusCallback, statusCallback);
	}
		
	/**
	 * Requests the current page with lastId and cid; listCallback is passed for both listener
	 * arguments.
	 */
	final void loadPage(){
		String url = RepastApi.repastTableQuery;
		Map params = HttpHelper.toMap("page", Integer.toString(page), "last", lastId,
				"cid", AppConfig.getCid());
		Toast.makeText(RepastTableListActivity.this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, listCallback, listCallback);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Edit result: the row at selectedPosition is swapped for the returned map, so
		// selectedPosition must still point to the edited row.
		if(requestCode == 100 && resultCode == RESULT_OK){
			ResultHolder holder =
					(ResultHolder)data.getExtras().get("data");
			Map formData = holder.getValues();
			items.remove(selectedPosition-1);
			items.add(selectedPosition-1, formData);
			adapter.notifyDataSetChanged();
		}else if(requestCode == 101 && resultCode == RESULT_OK){
			ResultHolder holder =
					(ResultHolder)data.getExtras().get("data");
			Map formData = holder.getValues();
			items.add(0,formData);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		appContext = getApplicationContext();
		Bundle bundle = this.getIntent().getExtras();
		listView = (PullToRefreshListView)findViewById(R.id.prv_article_list_listview);
		String btnTitle = "新增";
		((TextView)(findViewById(R.id.bt_title_bar_add_add))).setText(btnTitle);		
		String title = "餐台设置";
		((TextView)findViewById(R.id.tv_title_bar_add_title)).setText(title);	
		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(new TableListAddListener(this));

		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new TableListAdapter(this, this);
		// The first page is requested before the adapter is attached to the list.
		loadPage();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new TableListRefreshListener(this));
		
		listView.setOnItemClickListener(new TableListItemClickListener(this));
		
		ListView lv = listView.getRefreshableView();		
		lv.setOnCreateContextMenuListener(new TableListContextMenuListener(this));
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		int position = menuInfo.position;
		// Stored before the switch so that deleteSelected, saveStatus and the edit result can find
		// the row later.
		selectedPosition = position;
		// Item ids 0 to 6 mean add, edit, delete, set in use, set free, set all in use and set all
		// free; any other id does nothing here.
		switch (item.getItemId()) {
		case 0:
			openDetailForAdd();
			break;
		case 1:
			openDetailForEdit(position);
			break;
		case 2:
			confirmDelete(position);
			break;
		case 3:
			confirmStatusChange("1");
			break;
		case 4:
			confirmStatusChange("0");
			break;
		case 5:
			confirmStatusChange("a1");
			break;
		case 6:
			confirmStatusChange("a0");
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}
}
