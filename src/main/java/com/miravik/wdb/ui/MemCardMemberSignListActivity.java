/*
 * Shows one member card's sign-in records in a pull-to-refresh list and routes add, edit and
 * delete actions from the context menu. onCreate takes the card map from the "data" extra of the
 * launching intent, labels the columns, requests the first page and wires listeners that each
 * receive this activity. The shared items list and selectedPosition link the steps: a context-menu
 * choice records the position, then onActivityResult or deleteSelected read it back to find the
 * row to replace or remove. Adds use request code 101 and edits use 100; both open
 * MemCardPrivilegeActivity and get their map back under the same "data" key.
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
import android.view.View;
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

public class MemCardMemberSignListActivity extends ListActivity {
	PullToRefreshListView listView = null;
	SignListAdapter adapter = null;
	/**
	 * Rows are maps, and list positions run one ahead of indexes here, so every lookup uses
	 * position - 1 (position 1 reads items.get(0)).
	 */
	List items = new ArrayList();
	Context appContext;
	Map cardData;
	/**
	 * Last position chosen from the context menu; deleteSelected and the edit result both index
	 * items with it, so it must be set before either runs.
	 */
	int selectedPosition;
	private SignListLoadResponseHandler responseHandler = new SignListLoadResponseHandler(
			this);
	private SignListDeleteResponseHandler errorHandler = new SignListDeleteResponseHandler(
			this);
	boolean isLoading = false;
	int page = 1;
	int pageCount = 1;
	int limit = 220;
	ImageLoader config = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_common_3_list);
		appContext = this.getApplicationContext();

		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Expects a ResultHolder under "data"; its map supplies cardnum for the title and wecha_id
		// and id for the requests below.
		ResultHolder holder = (ResultHolder) b.get("data");
		cardData = holder.getValues();

		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		listView = (PullToRefreshListView) findViewById(R.id.prl_common_list);

		TextView view = (TextView) findViewById(R.id.tv_list_col_1_title);
		view.setText("签到日期");
		view = (TextView) findViewById(R.id.tv_list_col_2_title);
		view.setText("积分");
		view = (TextView) findViewById(R.id.tv_list_col_3_title);
		view.setVisibility(View.GONE);

		view = (TextView) findViewById(R.id.tv_title_bar_add_title);
		String t = "会员：" + (String) cardData.get("cardnum") + " 签到记录";
		view.setText(t);

		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(
				new SignListClickListener(this));

		listView.setOnRefreshListener(new SignListRefreshListener(this));
		// BOTH lets a pull from either end of the list reach the refresh listener.
		listView.setMode(Mode.BOTH);

		adapter = new SignListAdapter(this, this);
		loadList();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SignListItemClickListener(this));

		ListView lv = listView.getRefreshableView();
		lv.setOnCreateContextMenuListener(new SignListContextMenuListener(this));
	}

	private void startAddPrivilege() {
		Intent i = new Intent(this, MemCardPrivilegeActivity.class);

		Map m = new HashMap();
		m.put("token", AppConfig.getToken());
		// Any type other than "0" puts MemCardPrivilegeActivity in its no-time-limit mode, so a
		// new entry opens with the date rows hidden.
		m.put("type", "1");
		m.put("cardid", (String) cardData.get("id"));
		// Start date in Unix seconds by integer division, e.g. 5,999 ms becomes "5".
		m.put("statdate", Long.toString(System.currentTimeMillis() / 1000));

		ResultHolder holder = new ResultHolder();
		holder.setValues(m);

		Bundle b = new Bundle();
		b.putSerializable("data", holder);
		i.putExtras(b);
		startActivityForResult(i, 101);
	}

	private void startEditPrivilege(int pos) {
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

		String url = CardApi.delCardMemUseRecord;
		Map params = HttpHelper.toMap("id", id);
		// A fresh handler is built for each delete, and the same object fills both callback
		// arguments of getWithParams.
		errorHandler = new SignListDeleteResponseHandler(this);
		HttpHelper.getWithParams(url, params, errorHandler, errorHandler);
	}

	private void confirmDelete(int pos) {
		Map m = (Map) items.get(pos - 1);
		// Stored because deleteSelected takes no argument and reads the row from selectedPosition.
		selectedPosition = pos;

		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将该通知删除吗？")
				.setPositiveButton("确认",
						new SignListDialogClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	final void loadList() {
		String url = CardApi.queryCardMemSign;
		// Queried by the card's wecha_id plus the current page number, sent as a string.
		Map params = HttpHelper.toMap("wecha_id",
				(String) cardData.get("wecha_id"), "page",
				Integer.toString(page));
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, responseHandler, responseHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Bundle bn = data.getExtras();
			Map m = ((ResultHolder) bn.get("data")).getValues();

			// Edit result replaces the row in place so it keeps its spot, e.g. selectedPosition 4
			// swaps items[3].
			items.remove(selectedPosition - 1);
			items.add(selectedPosition - 1, m);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			Bundle bn = data.getExtras();
			Map m = ((ResultHolder) bn.get("data")).getValues();

			// Add result puts the new entry first, at index 0.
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
