/*
 * Lists the input fields of one form, fetched from FormApi.formInputGet by the form "id" received
 * under "data". Fields are added through SelfformInputDetailActivity with request code 100, edited
 * with 101, or deleted after confirmation. onActivityResult patches items in place instead of
 * reloading. selectedPosition carries the chosen row from the context menu to deleteItem and to
 * the edit result, and every lookup into items subtracts 1 from the list position.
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
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfformInputListActivity extends BaseActivity {

	PullToRefreshListView listView;
	InputListAdapter adapter = null;
	List<Map<String, String>> items = new ArrayList();
	Map formData;
	String formId;

	/**
	 * Created once with the activity and reused for every load request.
	 */
	private InputListLoadListener loadCallback = new InputListLoadListener(
			this);
	/**
	 * One listener instance serves every delete request.
	 */
	private InputListDeleteListener deleteCallback = new InputListDeleteListener(
			this);
	Context appContext;
	boolean isLoading = false;
	int page = 1;
	int pageCount = 1;
	/**
	 * Row position set by the context menu; lookups use it minus 1.
	 */
	int selectedPosition;
	ImageLoader dataManager = ImageLoader
			.getInstance();
	

	/**
	 * Passes only "formid", so the detail screen finds no "id" and treats the field as new; the
	 * saved map comes back under request 100.
	 */
	final void openAddDetail() {
		Intent intent = new Intent(this, SelfformInputDetailActivity.class);
		Map sessionValues = new HashMap();
		sessionValues.put("formid", formId);

		ResultHolder result = new ResultHolder();
		result.setValues(sessionValues);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", result);
		intent.putExtras(bundle);
		startActivityForResult(intent, 100);
	}

	/**
	 * Passes the row's own map. When it returns under 101 the row at selectedPosition is replaced,
	 * so selectedPosition must still point at it.
	 */
	final void openEditDetail(int position) {
		Map inputSession = (Map) items.get(position - 1);

		ResultHolder result = new ResultHolder();
		result.setValues(inputSession);
		Intent intent = new Intent(this, SelfformInputDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", result);
		intent.putExtras(bundle);
		startActivityForResult(intent, 101);
	}

	final void deleteItem() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();

		Map selectedItem = (Map) items
				.get(selectedPosition - 1);
		// The server delete is keyed by the row's "id"; items itself is not changed here.
		String id = (String) selectedItem.get("id");

		HttpHelper.getWithParams(FormApi.formInputDel,
				HttpHelper.toMap("id", id), deleteCallback, deleteCallback);
	}

	private void confirmDelete(int position) {
		Map item = (Map) items.get(position - 1);
		// The display name goes into the confirmation text so the user sees which field will be
		// removed.
		String name = (String) item.get("displayname");
		this.selectedPosition = position;
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将表单输入项:" + name + " 删除吗？")
				.setPositiveButton("确认", new InputListConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}

	final void loadItems() {
		String url = FormApi.formInputGet;
		// Only the form id is sent; unlike the other lists, no page number.
		Map params = HttpHelper.toMap("id", formId);
		
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	public void initTitleBar() {
		((TextView) this.findViewById(R.id.tv_title_bar_add_title)).setText("表单输入项");
		((Button) this.findViewById(R.id.bt_title_bar_add_add))
				.setOnClickListener(new InputListAddListener(this));
	}

	// 101: an edited item comes back, 100: a new item comes back
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			Bundle bunde = data.getExtras();
			ResultHolder holder = (ResultHolder) bunde.get("data");
			@SuppressWarnings("unchecked")
			Map item = (Map) holder.getValues();
			this.items.remove(this.selectedPosition - 1);
			this.items.add(this.selectedPosition - 1, item);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Bundle bunde = data.getExtras();
			ResultHolder holder = (ResultHolder) bunde.get("data");
			@SuppressWarnings("unchecked")
			Map item = (Map) holder.getValues();
			// A new field is appended at the end, while new forms go to the top of the form list.
			this.items.add(item);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Case 0 ignores the position; cases 1 and 2 use it for the lookup with the -1 offset.
		this.selectedPosition = info.position;
		switch (item.getItemId()) {
		case 0:
			openAddDetail();
			break;
		case 1:
			openEditDetail(this.selectedPosition);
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
		ResultHolder holder = (ResultHolder) bunde.get("data");
		formData = holder.getValues();
		formId = (String) formData.get("id");

		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.prv_article_list_listview);
		this.listView.setOnRefreshListener(new InputListRefreshListener(this));
		// Only pulling from the top is enabled; loadItems sends no page number.
		this.listView.setMode(Mode.PULL_FROM_START);
		adapter = new InputListAdapter(this, this);
		loadItems();

		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new InputListItemClickListener(
				this));
		ListView listView = this.listView.getRefreshableView();

		listView.setOnCreateContextMenuListener(new InputListContextMenuListener(
				this));
		initTitleBar();
	}
}
