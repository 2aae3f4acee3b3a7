/*
 * Manages the privileges of one member card: a pull-to-refresh list loaded by card id, with add,
 * edit and delete routed from the context menu. The card map comes from the "data" extra. Adds and
 * edits open MemCardPrivilegeActivity with request codes 101 and 100, and onActivityResult merges
 * the returned map into items, at the top for an add or in place for an edit. selectedPosition,
 * set when a menu item is chosen, is how deleteSelected and the edit result find their row.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemCardPrivilegeListActivity extends ListActivity {
	PullToRefreshListView listView = null;
	PrivilegeListAdapter adapter = null;
	/**
	 * Rows are maps, and list positions run one ahead of indexes here, so lookups use position - 1
	 * (position 1 reads items.get(0)).
	 */
	List items = new ArrayList();
	Context appContext;
	Map cardData;
	int selectedPosition;
	private PrivilegeListCallback loadHandler = new PrivilegeListCallback(this);
	private PrivilegeDeleteCallback deleteHandler = new PrivilegeDeleteCallback(
			this);
	boolean isLoading = false;
	int limit = 220;
	ImageLoader config = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dish_list);
		appContext = this.getApplicationContext();

		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		ResultHolder holder = (ResultHolder) b.get("data");
		cardData = holder.getValues();

		listView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);

		TextView view = (TextView) findViewById(R.id.bt_title_bar_add_add);
		view.setText("新增");

		view = (TextView) findViewById(R.id.tv_title_bar_add_title);
		view.setText("特权管理");

		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(
				new PrivilegeListAddClickListener(this));

		listView.setOnRefreshListener(new PrivilegeListRefreshListener(this));
		// Only a pull from the top reaches the refresh listener, matching a load that sends no
		// page number.
		listView.setMode(Mode.PULL_FROM_START);

		adapter = new PrivilegeListAdapter(this, this);
		loadList();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PrivilegeListItemClickListener(this));

		ListView lv = listView.getRefreshableView();
		lv.setOnCreateContextMenuListener(new PrivilegeListContextMenuListener(
				this));
	}

	final void startAddPrivilege() {
		Intent i = new Intent(this, MemCardPrivilegeActivity.class);

		Map m = new HashMap();
		m.put("token", AppConfig.getToken());
		// Type "1" makes the edit screen open in its permanent mode with the date rows hidden.
		m.put("type", "1");
		m.put("cardid", (String) cardData.get("id"));
		// Start date in Unix seconds by integer division, e.g. 5,999 ms becomes "5".
		m.put("statdate",
				Long.toString(System.currentTimeMillis() / 1000));

		ResultHolder holder = new ResultHolder();
		holder.setValues(m);

		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		i.putExtras(b);
		startActivityForResult(i, 101);
	}

	final void startEditPrivilege(int pos) {
		// The chosen row's own map is sent for editing; position 3 reads items.get(2).
		Map m = (Map) items.get(pos - 1);

		ResultHolder holder = new ResultHolder();
		holder.setValues(m);

		Intent i = new Intent(this, MemCardPrivilegeActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		i.putExtras(b);

		startActivityForResult(i, 100);
	}

	final void deleteSelected() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		Map m = (Map) items.get(selectedPosition - 1);
		String id = (String) m.get("id");

		String url = CardApi.delCardPrivilege;
		Map params = HttpHelper.toMap("id", id);
		// A fresh handler is built for each delete, and the same object fills both callback
		// arguments.
		deleteHandler = new PrivilegeDeleteCallback(this);
		HttpHelper.getWithParams(url, params, deleteHandler, deleteHandler);
	}

	private void confirmDelete(int pos) {
		Map m = (Map) items.get(pos - 1);
		// Stored because deleteSelected takes no argument and reads the row from selectedPosition.
		selectedPosition = pos;

		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将该通知删除吗？")
				.setPositiveButton("确认",
						new PrivilegeListDeleteConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}

	final void loadList() {
		String url = CardApi.queryCardPrivilege;
		// Only the card id is sent, so each load asks for the card's privileges without a page.
		Map params = HttpHelper.toMap("cardid",
				(String) cardData.get("id"));
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadHandler, loadHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Bundle bn = data.getExtras();
			Map m = ((ResultHolder) bn.get("data")).getValues();

			// Edit result replaces the row in place, e.g. selectedPosition 4 swaps items[3].
			items.remove(selectedPosition - 1);
			items.add(selectedPosition - 1, m);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101
				&& resultCode == Activity.RESULT_OK) {
			Bundle bn = data.getExtras();
			Map m = ((ResultHolder) bn.get("data")).getValues();

			// Add result puts the new privilege first, at index 0.
			items.add(0, m);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ContextMenuInfo info = item.getMenuInfo();
		AdapterContextMenuInfo aci = (AdapterContextMenuInfo) info;
		// Saved before the switch so a later delete or edit result can find this row.
		selectedPosition = aci.position;

		switch (item.getItemId()) {
		case 0:
			startAddPrivilege();
			break;
		case 1:
			startEditPrivilege(aci.position);
			break;
		case 2:
			confirmDelete(aci.position);
			break;
		}
		return super.onContextItemSelected(item);
	}
}
