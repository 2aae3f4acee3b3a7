/*
 * Shows the submitted entries of one form in a pull-to-refresh list, requested page by page from
 * FormApi.formInfoGet with the form "id" received under "data". An entry can be opened in
 * SelfformInfoDetailActivity or deleted after a confirmation dialog. selectedPosition links the
 * row picked in the context menu to the later delete request and to the edited entry written back
 * in onActivityResult. Every lookup into items subtracts 1 from the list position.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.FormApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelfformInfoListActivity extends BaseActivity {

	PullToRefreshListView listView;
	InfoListAdapter adapter = null;
	List<Map<String, String>> items = new ArrayList();
	Map formData;
	String formId;
	/**
	 * Field definitions sent with an entry to the detail screen; this class never adds to it.
	 */
	List<Map<String, String>> formFields = new ArrayList();

	private InfoListLoadListener loadCallback = new InfoListLoadListener(this);
	private InfoListDeleteListener deleteCallback = new InfoListDeleteListener(
			this);

	Context appContext;
	boolean isLoading = false;
	int page = 1;
	int pageCount = 1;
	/**
	 * List position of the chosen row; position 1 means items index 0.
	 */
	int selectedPosition;
	ImageLoader dataManager = ImageLoader
			.getInstance();

	/**
	 * Deletes by the entry's "id". A new listener is made for each request and passed in both
	 * callback slots, and items is not changed here.
	 */
	final void deleteItem() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();

		Map selectedItem = (Map) items
				.get(selectedPosition - 1);
		String id = (String) selectedItem.get("id");

		deleteCallback = new InfoListDeleteListener(this);
		HttpHelper.getWithParams(FormApi.formInfoDel,
				HttpHelper.toMap("id", id), deleteCallback, deleteCallback);
	}

	/**
	 * Packs the entry map and formFields into one ResultHolder; request code 101 makes
	 * onActivityResult replace the row at selectedPosition.
	 */
	final void openItemDetail(int position) {
		Map item = (Map) items.get(position - 1);
		ResultHolder result = new ResultHolder();
		result.setValues(item);
		result.setItems(formFields);

		Intent intent = new Intent(this, SelfformInfoDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", result);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}

	final void loadItems() {
		String url = FormApi.formInfoGet;
		// Sends the form id and the current page, e.g. page 2 as the string "2".
		Map params = HttpHelper.toMap("id", formId, "page", "" + this.page);
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	private void confirmDelete(int position) {
		Map item = (Map) items.get(position - 1);
		// Stored before the dialog shows because deleteItem takes no position and reads this
		// field.
		this.selectedPosition = position;
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将该数据 删除吗？")
				.setPositiveButton("确认", new InfoListConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}

	public void initTitleBar() {
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("提交信息");
	}

	// 101: an edited item comes back, 100: a new item comes back
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			Bundle bunde = data.getExtras();
			ResultHolder holder = (ResultHolder) bunde.get("data");
			@SuppressWarnings("unchecked")
			Map item = (Map) holder.getValues();
			// Replaces in place without reloading: with selectedPosition 3, the map at index 2 is
			// swapped for the returned one.
			this.items.remove(this.selectedPosition - 1);
			this.items.add(this.selectedPosition - 1, item);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Bundle bunde = data.getExtras();
			ResultHolder holder = (ResultHolder) bunde.get("data");
			@SuppressWarnings("unchecked")
			Map item = (Map) holder.getValues();
			this.items.add(item);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		this.selectedPosition = info.position;
		switch (item.getItemId()) {
		case 1:
			openItemDetail(this.selectedPosition);
			break;
		case 2:
			confirmDelete(this.selectedPosition);
			break;
		default:
			break;

		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);

		this.appContext = this.getApplicationContext();
		Bundle bunde = this.getIntent().getExtras();
		// The launcher must supply a ResultHolder under "data" whose values hold the form "id"; a
		// missing extra throws NullPointerException here.
		ResultHolder holder = (ResultHolder) bunde.get("data");
		formData = holder.getValues();
		formId = (String) formData.get("id");

		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.prv_article_list_listview);
		this.listView
				.setOnRefreshListener(new InfoListRefreshListener(this));
		this.listView.setMode(Mode.BOTH);
		adapter = new InfoListAdapter(this, this);
		loadItems();

		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new InfoListItemClickListener(
				this));
		// The context-menu listener is set on the inner ListView held by the pull-to-refresh
		// wrapper.
		ListView listView = this.listView.getRefreshableView();

		listView.setOnCreateContextMenuListener(new InfoListContextMenuListener(
				this));
		initTitleBar();
	}
}
