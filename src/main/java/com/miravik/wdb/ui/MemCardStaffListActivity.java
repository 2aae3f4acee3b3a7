/*
 * Shows the store's staff in a pull-to-refresh list backed by staffList, filled through
 * loadStaffList and MemCardStaffListCallback. Adding and editing open MemCardStaffActivity with
 * request codes 101 and 100. onActivityResult then puts the returned map at the top for an add, or
 * swaps it in at the edited row. Deleting asks for confirmation, and its listener leads to
 * deleteStaff, which sends the row's id to the delete endpoint. Positions coming from the list are
 * one higher than the staffList index, so each lookup here subtracts one.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemCardStaffListActivity extends ListActivity {

	Context context;

	PullToRefreshListView listView;
	/**
	 * Raw list position (one above the staffList index) of the row last chosen; deleteStaff and
	 * onActivityResult read it later, so it must still point at the right row when they run.
	 */
	int selectedPosition;

	MemCardStaffListAdapter adapter = null;

	/**
	 * Rows shown in the list; after changing it, onActivityResult calls notifyDataSetChanged so
	 * the view redraws.
	 */
	List<Map<String, String>> staffList = new ArrayList();
	private MemCardStaffListCallback loadCallback = new MemCardStaffListCallback(
			this);
	private StaffDeleteCallback deleteCallback = new StaffDeleteCallback(this);

	boolean loading = false;
	int limit = 220;
	ImageLoader store = ImageLoader.getInstance();

	final void openAddStaff() {

		Intent intent = new Intent(this, MemCardStaffActivity.class);

		// A new entry carries only the session token and company id; MemCardStaffActivity adds
		// name, username, tel and optionally password before saving.
		Map entry = new HashMap();
		entry.put("token", AppConfig.getToken());
		entry.put("companyid", AppConfig.getCid());
		entry.put("token", AppConfig.getToken());

		ResultHolder resultData = new ResultHolder();
		resultData.setValues(entry);

		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultData);
		intent.putExtras(bundle);

		// Request code 101 marks an add, so onActivityResult prepends the returned entry.
		startActivityForResult(intent, 101);

	}

	final void openEditStaff(int position) {
		// Converts the list position to a staffList index; position 1, the first row, reads
		// staffList.get(0).
		position = position - 1;
		Map entry = (Map) staffList.get(position);

		ResultHolder resultData = new ResultHolder();
		resultData.setValues(entry);

		Intent intent = new Intent(this, MemCardStaffActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultData);
		intent.putExtras(bundle);

		// Request code 100 marks an edit; onActivityResult replaces the row at selectedPosition -
		// 1, not at this method's argument.
		startActivityForResult(intent, 100);
	}

	final void deleteStaff() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();

		// Relies on selectedPosition stored by confirmDelete, so the dialog must have been shown
		// for this row first.
		Map entry = (Map) staffList.get(selectedPosition - 1);
		String giftIds = (String) entry.get("id");
		Map params = HttpHelper.toMap("id", giftIds);
		// A fresh callback is made for each delete and passed twice to getWithParams, as loading
		// does with loadCallback.
		deleteCallback = new StaffDeleteCallback(this);
		HttpHelper.getWithParams(CardApi.delCardStaff, params, deleteCallback,
				deleteCallback);

	}

	private void confirmDelete(final int position) {

		Map entry = (Map) staffList.get(position - 1);
		// Stores the raw position so deleteStaff, reached later through the dialog's confirm
		// listener, knows which row to delete; the cancel button has no listener and only closes
		// the dialog.
		this.selectedPosition = position;
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将该店员删除吗？")
				.setPositiveButton("确认",
						new StaffListDeleteConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}

	final void loadStaffList() {

		String url = CardApi.queryCardStaff;
		// toMap with no arguments: the staff query carries no extra parameters here.
		Map params = HttpHelper.toMap();

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		// Edits replace in place: with selectedPosition 3, index 2 is removed and the returned map
		// is inserted at index 2, so the row order stays the same.
		if (resultCode == RESULT_OK && requestCode == 100) { // 如果是修改
			Bundle receive = data.getExtras();
			ResultHolder resultData = (ResultHolder) receive.get("data");

			Map entry = resultData.getValues();
			staffList.remove(selectedPosition - 1);
			staffList.add(selectedPosition - 1, entry);
			adapter.notifyDataSetChanged();
		} else if (resultCode == RESULT_OK && requestCode == 101) { // 如果是添加新店员
			Bundle receive = data.getExtras();
			ResultHolder resultData = (ResultHolder) receive.get("data");
			Map entry = resultData.getValues();
			// New staff appear at index 0, the top, whatever order a reload would give.
			this.staffList.add(0, entry);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Menu item ids 0, 1 and 2 mean add, edit and delete; the position is stored first so the
		// edit and delete paths can use it.
		selectedPosition = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		switch (item.getItemId()) {
		case 0: {
			this.openAddStaff();
			break;
		}

		case 1: {

			this.openEditStaff(this.selectedPosition);

			break;
		}
		case 2: {
			this.confirmDelete(this.selectedPosition);
			break;
		}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_list);

		context = getApplicationContext();

		listView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);

		TextView btnAdd = (TextView) findViewById(R.id.bt_title_bar_add_add);
		btnAdd.setText("新增");
		TextView txtTitle = (TextView) findViewById(R.id.tv_title_bar_add_title);
		txtTitle.setText("店员管理");
		btnAdd.setOnClickListener(new StaffListAddClickListener(this));

		listView.setOnRefreshListener(new StaffListRefreshListener(this));
		listView.setMode(Mode.PULL_FROM_START);

		adapter = new MemCardStaffListAdapter(this, this);
		// The request is sent before the adapter is attached; its results arrive through
		// loadCallback.
		loadStaffList();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new StaffListItemClickListener(this));
		// Contextmenu

		listView.getRefreshableView()
				.setOnCreateContextMenuListener(new StaffListContextMenuListener(
						this));

	}

}
