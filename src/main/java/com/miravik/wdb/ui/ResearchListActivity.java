/*
 * Shows a paged list of research records and sends each one to detail or question screens, keeping
 * a local list of maps in step with what those screens return. loadPage asks the server for
 * currentPage, and ResearchListResponseHandler receives the reply. The adapter gets this activity
 * and shows the shared items list. Context-menu positions are one higher than the matching index
 * in items. The position chosen last is kept in selectedPosition, which later delete and edit
 * results use to find their row.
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
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResearchApi;
import com.miravik.wdb.net.ResultHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResearchListActivity extends BaseActivity {
	Context appContext;
	PullToRefreshListView listView;
	ResearchListAdapter adapter = null;
	/**
	 * The row data the adapter shows. Each entry is one record's string map, and results from
	 * other screens are inserted or replaced here.
	 */
	List<Map<String, String>> items = new ArrayList();
	/**
	 * The same handler object serves as both the success and the failure callback in loadPage.
	 */
	private ResearchListResponseHandler pageCallback = new ResearchListResponseHandler(
			this);
	private ResearchDeleteResponseHandler deleteCallback = new ResearchDeleteResponseHandler(this);
	private ResearchSaveResponseHandler reloadCallback = new ResearchSaveResponseHandler(
			this);
	boolean modified = false;

	int currentPage = 1;
	int loadedPages = 1;
	ImageLoader loader = ImageLoader.getInstance();
	boolean listChanged = false;
	/**
	 * Set by the context menu and by confirmDelete. deleteSelected and the result for request code
	 * 101 use it, so it must point at the row that was acted on.
	 */
	int selectedPosition;

	/**
	 * The new record's map starts with only the session token. Request code 100 makes the result
	 * be inserted at the top of the list.
	 */
	final void startAddResearch() {
		Intent detailIntent = new Intent(this, ResearchDetailsActivity.class);
		Map params = new HashMap();
		params.put("token", AppConfig.getToken());
		ResultHolder holder = new ResultHolder();
		holder.setValues(params);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		detailIntent.putExtras(bundle);
		startActivityForResult(detailIntent, 100);
	}

	void openDetail(int postion) {
		// Positions are one-based against items, so position 1 reads items[0].
		Map map = (Map) items.get(postion - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(map);
		Intent detailIntent = new Intent(this, ResearchDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		detailIntent.putExtras(bundle);
		startActivityForResult(detailIntent, 101);
	}

	/**
	 * Runs after the dialog from confirmDelete is accepted, and deletes the row that confirmDelete
	 * stored in selectedPosition.
	 */
	final void deleteSelected() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		Map map = (Map) items.get(selectedPosition - 1);
		String id = (String) map.get("id");
		HttpHelper.getWithParams(ResearchApi.researchDel,
				HttpHelper.toMap("id", id), deleteCallback, deleteCallback);
	}

	/**
	 * Uses request code 101, the same as editing, so whatever map this screen returns replaces the
	 * selected row.
	 */
	private void openQuestionList(int postion) {
		Map map = (Map) items.get(postion - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(map);
		Intent detailIntent = new Intent(this,
				ResearchQuestionListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		detailIntent.putExtras(bundle);
		startActivityForResult(detailIntent, 101);
	}

	final void loadPage() {
		String url = ResearchApi.researchQuery;
		// Only the page number is sent. The reply goes to pageCallback.
		Map params = HttpHelper.toMap("page", currentPage + "");
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, pageCallback, pageCallback);
	}

	/**
	 * Opens the same activity with the same request code as openQuestionList.
	 */
	private void openQuestionDetails(int postion) {
		Map map = (Map) items.get(postion - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(map);
		Intent detailIntent = new Intent(this,
				ResearchQuestionListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		detailIntent.putExtras(bundle);
		startActivityForResult(detailIntent, 101);
	}

	private void confirmDelete(int postion) {
		Map map = (Map) items.get(postion - 1);
		String title = (String) map.get("title");
		selectedPosition = postion;
		new AlertDialog.Builder(this).setTitle("确认")
				.setMessage("您确定要将调研:" + title + " 删除吗？")
				.setPositiveButton("确认", 
						new ResearchListDialogClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	public void initViews() {
		TextView titleTextView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleTextView.setText("微调研");
		Button addBt = ((Button) findViewById(R.id.bt_title_bar_add_add));
		addBt.setOnClickListener(new ResearchListAddClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 101 replaces the row at selectedPosition with the returned map. For example, with
		// selectedPosition 3 the map at items[2] is swapped. Code 100 inserts the new record at
		// the top and marks listChanged. Any other code or result is ignored.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map result = holder.getValues();
			items.remove(selectedPosition - 1);
			items.add(selectedPosition - 1, result);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map result = holder.getValues();
			items.add(0, result);
			adapter.notifyDataSetChanged();
			listChanged = true;
		}
	};

	@Override
	public boolean onContextItemSelected(MenuItem aItem) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) aItem
				.getMenuInfo();
		// The position is stored before the switch, so every menu action below uses the row that
		// was long-pressed.
		selectedPosition = info.position;
		switch (aItem.getItemId()) {
		// Menu ids 0 to 4 stand for add, edit, delete, question list and question details.
		case 0:
			startAddResearch();
			break;
		case 1:
			openDetail(selectedPosition);
			break;
		case 2:
			confirmDelete(selectedPosition);
			break;
		case 3:
			openQuestionList(selectedPosition);
			break;
		case 4:
			openQuestionDetails(selectedPosition);
			break;
		}
		return super.onContextItemSelected(aItem);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		appContext = this.getApplicationContext();
		listView = (PullToRefreshListView) findViewById(R.id.prv_article_list_listview);
		listView.setOnRefreshListener(new ResearchListRefreshListener(this));
		listView.setMode(Mode.BOTH);
		// The adapter exists before the first page is requested, and it is attached to the list
		// right after.
		adapter = new ResearchListAdapter(this, this);
		loadPage();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ResearchListItemClickListener(this));
		listView.getRefreshableView()
				.setOnCreateContextMenuListener(new ResearchListContextMenuListener(this));

		initViews();
	}
}
