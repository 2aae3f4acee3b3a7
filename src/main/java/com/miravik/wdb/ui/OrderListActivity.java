/*
 * Lists dish orders in a pull-to-refresh list that pages through server results and can be
 * filtered from a search screen. requestOrders sends the page number, company id, last seen id and
 * any saved search condition, and listCallback handles the reply. Request 101 brings back search
 * conditions, which reset paging and reload. Request 100 brings back an edited order that replaces
 * its entry in orderList.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseActivity
{
	Context appContext;
	PullToRefreshListView pullRefreshList;
	DishOrderListAdapter orderAdapter = null;
	ImageButton searchButton = null;
	List orderList = new ArrayList();
	private DishOrderListLoadListener listCallback = new DishOrderListLoadListener(this);
	Map searchCondition = null;
	/**
	 * Starts at "0" and is reset to "0" whenever a new search begins.
	 */
	String lastId = "0";
	boolean loading = false;
	int pageIndex = 1;
	int pageCount = 1;
	/**
	 * List position of the order being edited; onActivityResult uses editPosition - 1 as the
	 * orderList index, so position 1 is the first order.
	 */
	int editPosition = -1;

    /**
     * 打开搜索页面
     */
    final void openSearch()
    {
		Intent mainIntent = new Intent(this, OrderListSearchActivity.class);

		startActivityForResult(mainIntent, 101);
    }

	private void requestOrders()
	{
		String page = RepastApi.dishOrderGet;
		Map paramMap = HttpHelper.toMap("page", pageIndex + "",
				"cid", AppConfig.getCid(),
				"last", lastId);

		if (searchCondition != null)
		{
			// Search keys are merged last, so they would override page, cid or last if the search
			// map held those names.
			paramMap.putAll(searchCondition);
		}
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(page, paramMap, listCallback, listCallback);
	}

    public void refresh()
    {
		requestOrders();
    }

    @SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if(requestCode == 100 && resultCode == Activity.RESULT_OK)
		{
			Map changes;
	    	Bundle gotData = intent.getExtras();

	    	changes = ((ResultHolder) gotData.get("data")).getValues();
			// Removing and inserting at the same index replaces the entry; for example
			// editPosition 3 updates orderList index 2.
			orderList.remove(editPosition - 1);
			orderList.add(editPosition - 1, changes);
			orderAdapter.notifyDataSetChanged();
		}
		else if (requestCode == 101 && resultCode == Activity.RESULT_OK)
		{
	    	Bundle gotData = intent.getExtras();

	    	searchCondition = ((ResultHolder) gotData.get("data")).getValues();
			// A new search clears the current rows and restarts at page 1 with last id "0" before
			// requesting.
			orderList.clear();
			loading = true;
			pageIndex = 1;
			lastId = "0";
			refresh();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		appContext = getApplicationContext();
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullRefreshList.setOnRefreshListener(new DishOrderListRefreshListener(this));
        // Mode.BOTH allows both pulling down and pulling up on the list.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
    	searchButton = (ImageButton) findViewById(R.id.bt_order_search_search);
    	searchButton.setOnClickListener(new DishOrderListClickListener(this));
		orderAdapter = new DishOrderListAdapter(this, this);
    	refresh();
        ListView refreshActualList = pullRefreshList.getRefreshableView();
        
        pullRefreshList.setAdapter(orderAdapter);
        pullRefreshList.setOnItemClickListener(new DishOrderListItemClickListener(this));
	}
}
