/*
 * Shows groupon orders in a pull-to-refresh list and lets the user search, open, mark handled or
 * delete them. loadOrders sends the current page, lastId and any search filters to the order
 * endpoint, and the load listener built with this activity receives the reply. Each context-menu
 * choice first records selectedPosition. openDetails, markHandled, confirmDelete, deleteOrder and
 * the detail result in onActivityResult all read it, so it must not change between opening a
 * dialog or detail screen and handling its outcome. List positions are one ahead of indexes into
 * orders.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.net.GrouponApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrouponOrderListActivity extends BaseActivity {
	Context context;
	OrderListAdapter adapter = null;
	/**
	 * One map per order; this class reads the id, orderid and handled fields from each.
	 */
	List<Map<String, Object>> orders = new ArrayList();
	PullToRefreshListView refreshListView;
	int lastPosition = -1;
	ImageButton searchButton = null;
	private GrouponOrderListLoadListener loadCallback = new GrouponOrderListLoadListener(
			this);
	OrderListDeleteListener deleteCallback = new OrderListDeleteListener(this);
	/**
	 * Filters returned by the search screen; null means no filter, and when set they are merged
	 * into every load request.
	 */
	Map searchParams = null;
	/**
	 * Sent as the last parameter; it starts at "0" and goes back to "0" together with page when a
	 * new search begins.
	 */
	String lastId = "0";
	boolean loading = false;
	int page = 1;
	int pageCount = 1;
	int selectedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);

		this.context = this.getApplicationContext();
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshListView.setOnRefreshListener(new GrouponOrderListRefreshListener(this));
		
		// BOTH lets the user pull at the top and at the bottom of the list, and the refresh
		// listener receives both gestures.
		refreshListView.setMode(Mode.BOTH);
		
		searchButton = (ImageButton) findViewById(R.id.bt_order_search_search);
		searchButton.setOnClickListener(new OrderListClickListener(this));
		adapter = new OrderListAdapter(this, this);

		// The first request asks for page 1 with lastId "0" and no filters.
		this.loadOrders();

		ListView listView = refreshListView.getRefreshableView();
		
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(new OrderListItemClickListener(this));
		refreshListView.getRefreshableView().setOnCreateContextMenuListener(new OrderListContextMenuListener(this));
	}

	final void openSearch()
	{
		Intent intent = new Intent(this, StoreOrderListSearchActivity.class);
		// Request code 103 is what onActivityResult checks to treat the result as new search
		// filters.
		startActivityForResult(intent, 103);
	}

	final void deleteOrder()
	{
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		// selectedPosition is one ahead of the index in orders, so position 1 maps to
		// orders.get(0).
		String id = (String) ((Map) this.orders.get(this.selectedPosition - 1))
				.get("id");
		// A fresh listener is made for each delete request.
		deleteCallback = new OrderListDeleteListener(this);
		HttpHelper.getWithParams(GrouponApi.grouponOrderDel,HttpHelper.toMap("id",id),deleteCallback,deleteCallback);
	}

	final void loadOrders()
	{
		String url = GrouponApi.grouponOrderGet;		
		Map params = HttpHelper.toMap("page",this.page + "","last",this.lastId);		
		if (this.searchParams != null) {
			// Because putAll overwrites, a search filter with the key page or last replaces the
			// value set above.
			params.putAll(this.searchParams);
		}
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Stored before dispatch so the chosen action and any later dialog or result act on this
		// row.
		selectedPosition = menuInfo.position;
		switch (item.getItemId()) {
		case 0:
			this.openDetails();
			break;
		case 1:
			this.markHandled();
			break;
		case 2:
			this.confirmDelete();
			break;
		case 3:
			this.markAllHandled();
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	void openDetails()
	{
		Map value = (Map) this.orders.get(this.selectedPosition - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(value);
		Intent intent = new Intent(this, GrouponOrderDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		// Code 101 makes onActivityResult put the returned map back at the same row.
		this.startActivityForResult(intent, 101);
	}

	void markHandled()
	{
		Map order = (Map) this.orders.get(this.selectedPosition - 1);
		Map params = new HashMap();
		params.put("handled", "1");
		params.put("ids", (String) order.get("id"));
		// Sends handled=1 with only this order's id, through the same save task markAllHandled
		// uses.
		new OrderListHandledSaveTask(this).execute(new Map[] { params });
	}

	void markAllHandled()
	{
		String ids = "";
		for (int i = 0; i < this.orders.size(); i++) {
			Map order = (Map) this.orders.get(i);
			// An order counts as unhandled when handled is missing, empty or "0"; e.g. ids 5, 7, 9
			// with handled null, "1", "0" build ",5,9", which the leading-comma trim below turns
			// into "5,9".
			if (order.get("handled") == null
					|| ((String) order.get("handled")).equals("")
					|| ((String) order.get("handled")).equals("0")) {
				ids += "," + (String) order.get("id");
			}
		}
		// Empty ids means every loaded order is already handled, so no request is sent and a toast
		// says so.
		if (ids.equals("")) {
			Toast.makeText(this, "已经全部处理完，不需要再处理了!", Toast.LENGTH_SHORT).show();
		} else {
			if (ids.startsWith(",")) {
				ids = ids.substring(1);
			}
			Map params = new HashMap();
			params.put("handled", "1");
			params.put("ids", ids);
			new OrderListHandledSaveTask(this).execute(new Map[] { params });
		}
	}

	void confirmDelete()
	{
		String ordername = (String) ((Map) this.orders.get(this.selectedPosition - 1))
				.get("orderid");
		AlertDialog.Builder db = new AlertDialog.Builder(this);
		// The prompt names the orderid; only the confirm button has a listener, and cancel just
		// closes the dialog.
		db.setTitle("确认").setMessage("您确定要将订单:" + ordername + " 删除吗？")
				.setPositiveButton("确认", new OrderListDeleteDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// 订单详情
		if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map values = holder.getValues();
			// Replaces the row in place with the map the detail screen returned, then redraws the
			// list.
			this.orders.remove(this.selectedPosition - 1);
			this.orders.add(this.selectedPosition - 1, values);
			this.adapter.notifyDataSetChanged();
		}else if(requestCode == 103 && resultCode == RESULT_OK){
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			this.searchParams = holder.getValues();
			// New filters restart paging: the list is emptied, page goes back to 1 and lastId to
			// "0" before reloading.
			this.orders.clear();
			this.loading = true;
			this.page = 1;
			this.lastId = "0";
			this.loadOrders();
		}
	}

}
