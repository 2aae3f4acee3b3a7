/*
 * Lists a member card's notices with pull-to-refresh and routes add, edit and delete either to
 * MemCardNoticeActivity or to the server. The card map arrives in the "data" extra, and its id
 * scopes both the load query and new notices. A context-menu choice records selectedPosition
 * first; onActivityResult then splices the returned map into items, with request 100 replacing the
 * edited row and request 101 inserting a new one at the top. Deletes go out through HttpHelper
 * using one handler instance held for the activity's lifetime.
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

public class MemCardNoticeListActivity extends ListActivity {
	PullToRefreshListView listView = null;
	NoticeListAdapter adapter = null;
	/**
	 * Rows are maps, and list positions run one ahead of indexes here, so lookups use position - 1
	 * (position 2 reads items.get(1)).
	 */
	List items = new ArrayList();
	Context appContext;
	Map cardData;
	int selectedPosition;
	/**
	 * One handler object serves every load and fills both callback arguments of getWithParams.
	 */
	private NoticeListCallback loadHandler = new NoticeListCallback(this);
	private NoticeListDeleteResponseHandler deleteHandler = new NoticeListDeleteResponseHandler(
			this);
	boolean isLoading = false;
	int page = 1;
	int pageCount = 1;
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
		// Unlike the sign list, the title bar's add button stays visible here and gets its own
		// listener.
		view.setText("新增");

		view = (TextView) findViewById(R.id.tv_title_bar_add_title);
		view.setText("通知");

		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(
				new NoticeListAddClickListener(this));

		listView.setOnRefreshListener(new NoticeListRefreshListener(this));
		listView.setMode(Mode.BOTH);

		adapter = new NoticeListAdapter(this, this);
		loadList();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NoticeListItemClickListener(this));

		ListView lv = listView.getRefreshableView();
		lv.setOnCreateContextMenuListener(new NoticeListContextMenuListener(
				this));
	}

	final void startAddNotice() {
		Intent i = new Intent(this, MemCardNoticeActivity.class);

		Map m = new HashMap();
		m.put("token", AppConfig.getToken());
		m.put("cardid", (String) cardData.get("id"));
		// A new notice starts with endtime in Unix seconds, e.g. 5,999 ms gives "5";
		// MemCardNoticeActivity formats it for display.
		m.put("endtime", Long.toString(System.currentTimeMillis() / 1000));

		ResultHolder holder = new ResultHolder();
		holder.setValues(m);

		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		i.putExtras(b);
		// Request code 101 marks an add; onActivityResult inserts the returned map at the top.
		startActivityForResult(i, 101);
	}

	final void startEditNotice(int pos) {
		// The chosen row's own map is sent for editing under request code 100.
		Map m = (Map) items.get(pos - 1);

		ResultHolder holder = new ResultHolder();
		holder.setValues(m);

		Intent i = new Intent(this, MemCardNoticeActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		i.putExtras(b);

		startActivityForResult(i, 100);
	}

	final void deleteSelected() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		Map m = (Map) items.get(selectedPosition - 1);
		String id = (String) m.get("id");

		String url = CardApi.delCardNotice;
		Map params = HttpHelper.toMap("id", id);
		// deleteHandler is the field instance made at construction, reused for every delete rather
		// than rebuilt.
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
						new NoticeListDialogClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	final void loadList() {
		String url = CardApi.queryCardNotice;
		// Scoped by card id plus the current page, both sent as strings.
		Map params = HttpHelper.toMap("cardid",
				(String) cardData.get("id"), "page",
				Integer.toString(page));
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

			// Add result puts the new notice first, at index 0.
			items.add(0, m);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ContextMenuInfo info = item.getMenuInfo();
		AdapterContextMenuInfo aci = (AdapterContextMenuInfo) info;
		int pos = aci.position;
		// Saved before the switch so a later delete or edit result can find this row.
		selectedPosition = pos;

		switch (item.getItemId()) {
		case 0:
			startAddNotice();
			break;
		case 1:
			startEditNotice(pos);
			break;
		case 2:
			confirmDelete(pos);
			break;
		}
		return super.onContextItemSelected(item);
	}
	
}
