/*
 * Shows table bookings page by page for the current cid, optionally narrowed by filters from
 * RepastTableOrderListSearchActivity. loadPage merges filter into each request and sends the reply
 * to listCallback. A search result with request code 101 clears orders and reloads from page 1. A
 * result with request code 100 updates the paid and isuse fields of the row at selectedPosition in
 * place.
 */
package com.miravik.wdb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.net.ResultHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RepastTableOrderListActivity extends BaseActivity {

	Context appContext;		
	PullToRefreshListView listView;
	TableOrderListAdapter adapter = null;
	ImageButton searchButton = null;
	
	List<Map<String, String>> orders = new ArrayList();
	  
	private RepastOrderListResponseHandler listCallback = new RepastOrderListResponseHandler(this);

	private Map pendingFilter = null;
	
	Map filter = null;
		
	/**
	 * Set when a new search clears orders before reloading.
	 */
	boolean reload = false;
	
	int page = 1;
	int pageCount = 1;
	
	int selectedPosition = -1;
			
	final void openSearch(){
		Intent i = new Intent(RepastTableOrderListActivity.this, RepastTableOrderListSearchActivity.class);
		this.startActivityForResult(i, 101);		
	}
	
	private void loadPage(){
		String url = RepastApi.dishTableOrder;
		// Entries of filter are added after page and cid, so a filter key with the same name would
		// replace them.
		Map params = HttpHelper.toMap("page", Integer.toString(page), "cid", AppConfig.getCid());
		if(filter != null)
			params.putAll(filter);
		Toast.makeText(RepastTableOrderListActivity.this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, listCallback, listCallback);
	}
	
	public void refresh(){
		loadPage();
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 100 && resultCode == RESULT_OK){
			ResultHolder holder =
					(ResultHolder)data.getExtras().get("data");
			Map formData = holder.getValues();
			// selectedPosition is one ahead of the orders index, so position 1 updates
			// orders.get(0); only paid and isuse are copied, and the row's other fields stay as
			// loaded.
			Map originalForm = (Map)orders.get(selectedPosition -1 );
			originalForm.put("paid", (String)formData.get("paid"));
			originalForm.put("isuse", (String)formData.get("isuse"));
			adapter.notifyDataSetChanged();
		}else if(requestCode == 101 && resultCode == RESULT_OK){
			ResultHolder holder =
					(ResultHolder)data.getExtras().get("data");
			// The search screen returns keyword, start and end, and this map replaces any earlier
			// filter.
			filter = holder.getValues();
			orders.clear();
			reload = true;
			page = 1;
			refresh();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		appContext = getApplicationContext();

		listView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		listView.setOnRefreshListener(new RepastOrderPullListener(this));
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		((TextView)findViewById(R.id.tv_order_list_title)).setText("餐台预订情况");
		
		searchButton = (ImageButton)findViewById(R.id.bt_order_search_search);
		searchButton.setOnClickListener(new TableOrderClickListener(this));
				
		adapter = new TableOrderListAdapter(this, this);
		// The first page is requested before the adapter is attached to the list.
		refresh();
		ListView actualListView = listView.getRefreshableView();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TableOrderItemClickListener(this));
	}	
	
}
