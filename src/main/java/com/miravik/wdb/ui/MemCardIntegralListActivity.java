/*
 * Lists the gift vouchers of one card, fetched from the server by page, and opens
 * MemCardIntegralActivity to add or edit one. onCreate takes the card map from the intent,
 * connects the title bar, pull-to-refresh, item clicks and the context menu to helper listener
 * classes, and starts the first load. Load responses go to MemCardIntegralLoadListener, and delete
 * responses go to MemCardIntegralDeleteListener. Edits and additions come back through
 * onActivityResult and change items in place instead of reloading. List positions are one ahead of
 * indexes into items, so each position-based lookup subtracts one.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemCardIntegralListActivity extends ListActivity {

	PullToRefreshListView listView;
	MemCardIntegralListAdapter adapter = null;
	Context appContext;
	/**
	 * Position of the row last pressed in the context menu; deleteItem and the edit result both
	 * use it to find that row again.
	 */
	int selectedPosition;
	Map cardInfo; // card data
	/**
	 * Rows for the adapter; index 0 matches list position 1.
	 */
	List<Map<String, Object>> items = new ArrayList(); // list of coupon
	private MemCardIntegralLoadListener successListener = new MemCardIntegralLoadListener(
			this);
	private MemCardIntegralDeleteListener errorListener = new MemCardIntegralDeleteListener(
			this);

	boolean loading = false;
	/**
	 * Sent as the "page" parameter by loadList.
	 */
	int currentPage = 1;
	int totalPages = 1;
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Starts an add with only token, cardid and statdate; the form supplies the rest, and the
	 * result returns under request code 101.
	 */
	final void openAddActivity() {
		Intent intent = new Intent(this, MemCardIntegralActivity.class);
		Map m = new HashMap();
		m.put("token", AppConfig.getToken()); //密令
		m.put("cardid", (String) cardInfo.get("id")); //card id
		// Current time in whole seconds as text, for example 5000 ms gives "5"; the editor runs it
		// through DateFormatter to show the start date.
		m.put("statdate", System.currentTimeMillis() / 1000 + ""); //当前时间
		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		intent.putExtras(b);
		startActivityForResult(intent, 101);
	}

	final void openEditActivity(int position) { //进入编辑界面
		// Sends the row map as it is; the result for request code 100 replaces the row at
		// selectedPosition.
		Map m = (Map) items.get(position - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(m);
		Intent intent = new Intent(this, MemCardIntegralActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		intent.putExtras(b);
		startActivityForResult(intent, 100);
	}

	final void deleteItem() { //删除选中的礼品兑换券
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		// The row id comes from selectedPosition, so confirmDelete must have set it first; one
		// listener receives both the success and the failure callbacks.
		String itemId = (String) ((Map) items.get(selectedPosition - 1))
				.get("id");
		errorListener = new MemCardIntegralDeleteListener(this);
		HttpHelper.getWithParams(CardApi.delCardIntegral,
				HttpHelper.toMap("id", itemId), errorListener,
				errorListener);
	}

	private void confirmDelete(int position) { //删除确认
		Map m = (Map) items.get(position - 1);
		// Stored so that, after confirmation, the dialog listener deletes this row; the cancel
		// button only closes the dialog.
		selectedPosition = position;
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将该优惠券删除吗？")
				.setPositiveButton("确认", new MemCardIntegralListDialogClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	// load list data
	final void loadList() {
		// Asks for type "2", the type the editor stamps on its saves, for this card and
		// currentPage.
		String url = CardApi.queryCardCoupon;
		Map m = HttpHelper.toMap("cardid", (String) cardInfo.get("id"), //card id
				"type", "2", "page", currentPage + ""); //礼品兑换券
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, m, successListener,
				successListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An edit result swaps the row at selectedPosition for the returned map; an add result is
		// inserted at the top.
		if ((requestCode == 100) && (resultCode == RESULT_OK)) {
			Map m = (Map) ((ResultHolder) data.getExtras().get("data"))
					.getValues();
			items.remove(selectedPosition - 1);
			items.add(selectedPosition - 1, m);
			adapter.notifyDataSetChanged();
		} else if ((requestCode == 101) && (resultCode == RESULT_OK)) {
			Map m = (Map) ((ResultHolder) data.getExtras().get("data"))
					.getValues();
			items.add(0, m);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) { //选择项目
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The position is recorded before dispatch so that ids 0 add, 1 edit and 2 delete all act
		// on the pressed row; other ids do nothing here.
		this.selectedPosition = menuInfo.position;
		switch (item.getItemId()) {
		case 0:
			openAddActivity(); //新增
			break;
		case 1:
			openEditActivity(selectedPosition); //编辑
			break;
		case 2:
			confirmDelete(selectedPosition); //删除
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_list);

		appContext = getApplicationContext();
		// Card map from the launcher's ResultHolder; its id is sent with every load and every add.
		ResultHolder holder = (ResultHolder) getIntent().getExtras()
				.get("data");
		cardInfo = holder.getValues();

		listView = (PullToRefreshListView) this
				.findViewById(R.id.prl_dish_list);

		((TextView) findViewById(R.id.bt_title_bar_add_add)).setText("新增");
		((TextView) findViewById(R.id.tv_title_bar_add_title))
				.setText("礼品券");

		findViewById(R.id.bt_title_bar_add_add)
				.setOnClickListener(new MemCardIntegralListButtonListener(this));

		listView.setOnRefreshListener(new MemCardIntegralListRefreshListener(this));
		// BOTH lets the refresh listener react to pulls from either end of the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new MemCardIntegralListAdapter(this, this);
		// Loading begins here, before the adapter is attached to the view.
		loadList();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MemCardIntegralListItemClickListener(this));

		listView.getRefreshableView().setOnCreateContextMenuListener(new MemCardIntegralListContextMenuListener(this)); //列表项目上下文菜单
	}
}
