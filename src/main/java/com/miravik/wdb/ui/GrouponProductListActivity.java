/*
 * Lists groupon products in a pull-to-refresh list, requested page by page from the product
 * endpoint. Adding and editing both open GrouponProductDetailActivity, with a new map under
 * request code 100 or the chosen row's map under 101. onActivityResult then appends or replaces
 * the returned map. Context-menu actions record selectedPosition, which deleteProduct and the edit
 * result read, and list positions are one ahead of indexes into products.
 */
package com.miravik.wdb.ui;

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
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.net.GrouponApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrouponProductListActivity extends BaseActivity
{
	Context context;
	PullToRefreshListView listView;
	GrouponProductListAdapter adapter = null;
	/**
	 * One map per product; this class reads id and name from each.
	 */
	List products = new ArrayList();
	private ProductListLoadListener loadCallback = new ProductListLoadListener(this);
	private ProductDeleteListener deleteCallback = new ProductDeleteListener(this);
	/**
	 * Set by each context-menu action and by confirmDeleteAt, then read by deleteProduct and the
	 * edit result.
	 */
	int selectedPosition;
	boolean loading = false;
	/**
	 * 第几页
	 */
	int page = 1;
	int pageCount = 1;
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		this.context = this.getApplicationContext();
		listView = (PullToRefreshListView) findViewById(R.id.prv_article_list_listview);
		listView.setOnRefreshListener(new GrouponProductListRefreshListener(this));
		// Pulling at either end of the list triggers the refresh listener.
		listView.setMode(Mode.BOTH);
		adapter = new GrouponProductListAdapter(this,this);
		this.loadProducts();
		this.listView.setAdapter(adapter);
		
		this.listView.setOnItemClickListener(new GrouponProductListItemClickListener(this));
		this.listView.getRefreshableView().setOnCreateContextMenuListener(new GrouponProductListContextMenuListener(this));
		this.initTitleBar();
	}

	final void addProduct()
	{
		Intent intent = new Intent(this, GrouponProductDetailActivity.class);
		Map map = new HashMap();
		// The new map carries the user id, name and token from AppConfig plus fixed flags, and has
		// no id, so the detail screen opens in new-product mode.
		map.put("uid", AppConfig.getUid());
		map.put("uname", AppConfig.getUsername());
		map.put("dining","0");
		map.put("groupon","1");
		map.put("catid", "0");
		map.put("storeid","0");
		map.put("token",AppConfig.getToken());
		ResultHolder holder = new ResultHolder();
		holder.setValues(map);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		// Code 100 makes onActivityResult append the returned product to the list.
		startActivityForResult(intent,100);
	}

	final void editProduct(int position)
	{
		// position is a list position, one ahead of the index in products, so position 1 is
		// products.get(0).
		Map value = (Map) this.products.get(position - 1);
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(value);
		Intent intent = new Intent(this, GrouponProductDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		// Code 101 makes onActivityResult replace the row at selectedPosition with the returned
		// map.
		this.startActivityForResult(intent, 101);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		selectedPosition = menuInfo.position;
		switch (item.getItemId()) {
		case 0:
			// The add action ignores the row the menu was opened on.
			this.addProduct();
			break;
		case 1:
			this.editProduct(selectedPosition);
			break;
		case 2:
			this.confirmDeleteAt(selectedPosition);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	final void deleteProduct()
	{
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		String id = (String) ((Map) this.products.get(this.selectedPosition - 1))
				.get("id");
		// A fresh listener is made for each delete request; the id comes from the row stored in
		// selectedPosition.
		deleteCallback = new ProductDeleteListener(this);
		HttpHelper.getWithParams(GrouponApi.grouponProductDel,HttpHelper.toMap("id",id),deleteCallback,deleteCallback);
	}
	
	private void confirmDeleteAt(int position)
	{
		String productName = (String) ((Map) this.products.get(position - 1))
				.get("name");
		// Stored so that a delete following confirmation acts on this row.
		this.selectedPosition = position;
		AlertDialog.Builder db = new AlertDialog.Builder(this);
		db.setTitle("确认").setMessage("您确定要将团购:" + productName + " 删除吗？")
				.setPositiveButton("确认", new ProductListDialogClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	final void loadProducts()
	{
		String url = GrouponApi.grouponProductGet;		
		// Only the page number is sent; this list has no search filters or last id.
		Map params = HttpHelper.toMap("page",this.page + "");
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);		
	}
	
	public void initTitleBar()
	{
		
		TextView titleView = (TextView) this.findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("团购管理");
		Button addButton = (Button) this.findViewById(R.id.bt_title_bar_add_add);
		// The title bar's add button gets a listener built with this activity.
		addButton.setOnClickListener(new ProductListBackClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map values = holder.getValues();
			// Removing and re-adding at the same index keeps the row's place in the list.
			this.products.remove(this.selectedPosition - 1);
			this.products.add(this.selectedPosition - 1, values);
			this.adapter.notifyDataSetChanged();
		}else if(requestCode == 100 && resultCode == RESULT_OK){
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map values = holder.getValues();
			// A new product goes to the end of the list without reloading from the server.
			this.products.add(values);
			this.adapter.notifyDataSetChanged();
		}
	}

}
