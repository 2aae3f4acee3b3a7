/*
 * Shows store orders in a pull-to-refresh list, loaded page by page from the server, and lets the
 * user open, mark as handled or delete an order from a long-press menu. Each menu action stores
 * the pressed row in selectedItem and then reads orders at selectedItem - 1, because list
 * positions run one higher than indices into orders. Server replies go to the listLoadHandler and
 * deleteHandler listener objects. Screens opened with request 101 (details) and 103 (search
 * filter) report back through onActivityResult, which either replaces one row or clears the list
 * and reloads page 1 with the filter.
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
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.net.StoreApi;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreOrderListActivity extends BaseActivity {

	StoreOrderListAdapter adapter = null;

	ImageButton searchButton = null;

	/**
	 * Order maps read by every action; row at list position p is element p - 1.
	 */
	List<Map> orders = new ArrayList();

	int position = -1;

	// 上次刷新的最后一个ID
	String lastId = "0";

	// 过滤的参数
	Map searchParams = null;

	boolean filtered = false;

	// 分页支持
	int page = 1;

	// 分页支持
	int pageCount = 1;

	// 数据加载结果处理器
	private OrderListLoadListener listLoadHandler = new OrderListLoadListener(
			this);

	// 订单删除结果的处理器
	OrderDeleteListener deleteHandler = new OrderDeleteListener(this);

	/**
	 * Application context captured in onCreate.
	 */
	Context appContext;

	// 列表控件
	PullToRefreshListView refreshListView;

	// 当前选中的订单的位置
	int selectedItem = -1;

  /**
   * Request code 103 is the one onActivityResult treats as a returned search filter.
   */
  final void openSearch() {

		Intent intent = new Intent(this, StoreOrderListSearchActivity.class);
		this.startActivityForResult(intent, 103);

  }

  /**
   * Sends the selected order's id as a GET parameter to the delete endpoint; a new
   * OrderDeleteListener replaces the field on each call and receives both result callbacks.
   */
  final void deleteOrder() {

		Toast.makeText(StoreOrderListActivity.this, "正在删除...",
				Toast.LENGTH_SHORT).show();
		// Position 3 in the list maps to orders index 2.
		Map order = (Map) orders.get(selectedItem - 1);
		String orderId = (String) order.get("id");
		String url = StoreApi.storeOrderDel;
		Map params = HttpHelper.toMap("id", orderId);

		deleteHandler = new OrderDeleteListener(this);
		HttpHelper.getWithParams(url, params, deleteHandler, deleteHandler);

  }

	/**
	 * Builds the page and last parameters, then merges any active search filter; putAll runs last,
	 * so a filter key with the same name would override them.
	 */
	final void loadOrders() {

		String url = StoreApi.storeOrderGet;
		Map params = HttpHelper.toMap("page", page + "", "last", lastId);

		if (searchParams != null) {
			params.putAll(searchParams);
		}

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();

		HttpHelper.getWithParams(url, params, listLoadHandler, listLoadHandler);

	}

	/**
	 * Passes the order map in a ResultHolder under "data"; request 101 makes the returned map
	 * replace this row.
	 */
	void openDetail()
  {
		Map order = (Map) orders.get(selectedItem - 1);
		ResultHolder rh = new ResultHolder();
		rh.setValues(order);

		Intent intent = new Intent(this, StoreOrderDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", rh);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 101);
  }
	
	/**
	 * Sends handled=1 with a single id in "ids", the same shape markAllHandled uses for many ids;
	 * OrderHandleSaveTask performs the save.
	 */
	void markHandled()
	{
  		Map order = (Map) orders.get(selectedItem - 1);
  		
  		Map orderMap = new HashMap();
  		orderMap.put("handled", "1");
  		orderMap.put("ids", (String)order.get("id"));
  		
  		new OrderHandleSaveTask(this).execute(orderMap);	
		
	}
	
	/**
	 * Collects the ids of orders whose "handled" value is null, empty or "0" into a comma list;
	 * e.g. ids 5, 6, 7 with handled "1", "0", null give ",6,7".
	 */
	void markAllHandled()
	{
		String ids = "";
		
		for (int i = 0; i< orders.size(); i++)			
		{
			Map order = (Map) orders.get(i);
			
			if (order.get("handled") != null && !((String)order.get("handled")).equals("") && !((String)order.get("handled")).equals("0"))
			{
				continue;
			}
			
			ids += "," + (String)order.get("id");			
		}
	
		// When no order qualifies, which includes an empty list, no request is sent.
		if (ids.equals(""))
		{			
			Toast.makeText(this, "已经全部处理完，不需要再处理了!", Toast.LENGTH_SHORT).show();
			return;			
		}

		// Drops the leading comma left by the first append, so ",6,7" becomes "6,7".
		if (ids.startsWith(","))
		{
			ids = ids.substring(1);
		}
		
		Map orderMap = new HashMap();
		orderMap.put("handled", "1");
		orderMap.put("ids", ids);
  		
		new OrderHandleSaveTask(this).execute(orderMap);	

		
	}
	
	/**
	 * Shows the order's "orderid" number rather than its "id"; the confirm listener receives this
	 * activity and the cancel button just closes the dialog.
	 */
	void confirmDelete() {
		Map order = (Map) orders.get(selectedItem - 1);
		String orderNo = (String) order.get("orderid");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认").setMessage("您确定要将订单:" + orderNo + " 删除吗？");
		builder.setPositiveButton("确认", new StoreOrderListDeleteConfirmListener(
				this));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The edited order is put back at the same index, so the row keeps its place.
		if (requestCode == 101 && resultCode == RESULT_OK) {

			Bundle bundle = data.getExtras();
			ResultHolder rh = (ResultHolder) bundle.get("data");
			Map order = rh.getValues();

			orders.remove(selectedItem - 1);
			orders.add((selectedItem - 1), order);
			adapter.notifyDataSetChanged();

		} else if (requestCode == 103 && resultCode == RESULT_OK) {

			Bundle bundle = data.getExtras();
			ResultHolder rh = (ResultHolder) bundle.get("data");
			searchParams = rh.getValues();

			// Clearing the list and resetting page and lastId makes loadOrders fetch the first
			// page again with the new filter.
			orders.clear();

			filtered = true;
			page = 1;
			lastId = "0";

			loadOrders();

		}

	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {

		// The position is stored before dispatching because every action below reads selectedItem;
		// ids 0 open details, 1 marks one order, 3 marks all, 2 asks to delete, and any other id
		// does nothing here.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		selectedItem = info.position;

		switch (item.getItemId()) {

		case 0: {
			openDetail();
			break;
		}
		
		case 1: {			
			markHandled();			
			break;
		}
		
		case 3: {			
			markAllHandled();			
			break;
		}		
		
		case 2: {
			confirmDelete();
			break;
		}

		}

		return super.onContextItemSelected(item);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);

		appContext = this.getApplicationContext();
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshListView
				.setOnRefreshListener(new OrderListRefreshListener(this));
		// BOTH enables pulling from either end of the list; both gestures go to
		// OrderListRefreshListener.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		searchButton = (ImageButton) findViewById(R.id.bt_order_search_search);
		searchButton.setOnClickListener(new StoreOrderListAddClickListener(this));

		adapter = new StoreOrderListAdapter(this, this);

		// The first page is requested before the adapter is attached to the list.
		loadOrders();
		ListView actualListView = refreshListView.getRefreshableView();

		// 注册内容显示事件
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(new StoreOrderListItemClickListener(
				this));

		// 注册长按菜单
		refreshListView.getRefreshableView()
				.setOnCreateContextMenuListener(new StoreOrderListContextMenuListener(
						this));

	}
}
