/*
 * Top-level list of forms, fetched page by page from FormApi.formGet. From a row's context menu
 * the user can add a form, open it in SelfformDetailActivity, delete it after confirmation, or
 * open its input-field list or its submitted-entry list, passing the row's map under "data" each
 * time. onActivityResult inserts a new form at the top or replaces the row at selectedPosition,
 * which is set whenever a context menu item is chosen. Rows map to items with a -1 offset.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.FormApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfformListActivity extends BaseActivity {

	PullToRefreshListView listView;
	SelfformListAdapter adapter = null;
	/**
	 * Form maps in list order; values are Objects here, unlike the String maps of the child lists,
	 * so "id" and "name" are cast to String when read.
	 */
	List<Map<String, Object>> items = new ArrayList();
	private SelfformListLoadListener loadCallback = new SelfformListLoadListener(
			this);
	private SelfformListDeleteListener deleteCallback = new SelfformListDeleteListener(
			this);
	Context appContext;
	boolean isLoading = false;
	int page = 1;
	int pageCount = 1;
	int selectedPosition;
	ImageLoader dataManager = ImageLoader
			.getInstance();

	/**
	 * Seeds a new form with a default logo address, built from AppConfig.getUpyun() plus a fixed
	 * path, and with the session token; no "id" is set.
	 */
	final void openAddForm() {
		Intent intent = new Intent(this, SelfformDetailActivity.class);
		Map sessionValues = new HashMap();
		sessionValues
				.put("logourl", AppConfig.getUpyun()+"/tpl/static/images/yuyue.jpg");

		sessionValues.put("token", AppConfig.getToken());

		ResultHolder result = new ResultHolder();
		result.setValues(sessionValues);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", result);
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}

	/**
	 * Opens the row for editing with request code 101.
	 */
	void openDetail(int position) {
		Map formSession = (Map) items.get(position - 1);

		ResultHolder holder = new ResultHolder();
		holder.setValues(formSession);

		Intent intent = new Intent(this, SelfformDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}

	final void deleteItem() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();

		Map selectedItem = (Map) items.get(selectedPosition - 1);
		String id = (String) selectedItem.get("id");

		// A new listener instance is made per delete request and passed in both callback slots.
		deleteCallback = new SelfformListDeleteListener(this);
		HttpHelper.getWithParams(FormApi.formDel, HttpHelper.toMap("id", id),
				deleteCallback, deleteCallback);
	}

	/**
	 * Also uses request code 101, so a RESULT_OK result with a "data" holder from the input list
	 * replaces the row at selectedPosition too.
	 */
	private void openInputList(int position) {
		Map formItem = (Map) items.get(position - 1);

		ResultHolder holder = new ResultHolder();
		holder.setValues(formItem);

		Intent intent = new Intent(this, SelfformInputListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}

	final void loadItems() {
		String url = FormApi.formGet;
		// The first call sends page 1, since page starts there.
		Map params = HttpHelper.toMap("page", "" + this.page);

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	/**
	 * Shares request code 101 with openDetail and openInputList, so all three results are handled
	 * the same way.
	 */
	private void openInfoList(int position) {
		Map item = (Map) items.get(position - 1);

		ResultHolder holder = new ResultHolder();
		holder.setValues(item);

		Intent intent = new Intent(this, SelfformInfoListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}

	private void confirmDelete(int position) {
		Map formItem = (Map) items.get(position - 1);
		String name = (String) formItem.get("name");
		// deleteItem reads the row from selectedPosition, so it is stored before the dialog shows.
		this.selectedPosition = position;
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将表单:" + name + " 删除吗？")
				.setPositiveButton("确认", new SelfformListDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

	public void initTitleBar() {
		((TextView) this.findViewById(R.id.tv_title_bar_add_title))
				.setText("报名、预约表单");
		((Button) this.findViewById(R.id.bt_title_bar_add_add))
				.setOnClickListener(new SelfformListClickListener(this));
	}

	// 101: an edited item comes back, 100: a new form is put at the top
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			Bundle bunde = data.getExtras();
			ResultHolder holder = (ResultHolder) bunde.get("data");
			@SuppressWarnings("unchecked")
			Map item = (Map) holder.getValues();
			// With selectedPosition 2, the map at index 1 is replaced; no reload is made.
			this.items.remove(this.selectedPosition - 1);
			this.items.add(this.selectedPosition - 1, item);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Bundle bunde = data.getExtras();
			ResultHolder holder = (ResultHolder) bunde.get("data");
			@SuppressWarnings("unchecked")
			Map item = (Map) holder.getValues();
			this.items.add(0, item);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Stored for every case, including case 0, which does not use it.
		this.selectedPosition = info.position;
		switch (item.getItemId()) {
		case 0:
			openAddForm();
			break;
		case 1:
			openDetail(this.selectedPosition);
			break;
		case 2:
			confirmDelete(this.selectedPosition);
			break;
		case 3:
			openInputList(this.selectedPosition);
			break;
		case 4:
			openInfoList(this.selectedPosition);
			break;
		default:
			break;

		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the article-list layout, as both child list screens do.
		setContentView(R.layout.activity_article_list);

		this.appContext = this.getApplicationContext();
		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.prv_article_list_listview);
		this.listView
				.setOnRefreshListener(new SelfformListRefreshListener(this));
		// Pulling is allowed from both ends of the list.
		this.listView.setMode(Mode.BOTH);
		adapter = new SelfformListAdapter(this, this);
		loadItems();

		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new SelfformListItemClickListener(
				this));
		ListView listView = this.listView.getRefreshableView();

		listView.setOnCreateContextMenuListener(new SelfformListMenuListener(
				this));
		initTitleBar();
	}
}
