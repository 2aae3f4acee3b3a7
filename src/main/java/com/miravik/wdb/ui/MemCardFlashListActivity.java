/*
 * Shows the slide images of one card in a pull-to-refresh list and opens
 * MemCardFlashDetailActivity to add or edit them. onCreate takes the card map from the intent,
 * sets up the list and adapter, and requests the images by card id; loadCallback and
 * deleteCallback handle the server replies. Adding uses request code 101 and editing uses 100, and
 * onActivityResult appends or replaces the returned map in items before refreshing the adapter.
 * List positions are one higher than items indexes. selectedPosition carries the chosen row from
 * the context menu to the delete request and the edit result.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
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
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemCardFlashListActivity extends BaseActivity {

	PullToRefreshListView listView;
	MemCardFlashListAdapter adapter = null;
	Map cardData;

	/**
	 * One map per image; list position p corresponds to items.get(p - 1).
	 */
	List<Map<String, String>> items = new ArrayList();

	private MemCardFlashListLoadCallback loadCallback = new MemCardFlashListLoadCallback(
			this);
	private MemCardFlashListDeleteCallback deleteCallback = new MemCardFlashListDeleteCallback(
			this);

	boolean loading = false;
	int selectedPosition;

	Context appContext;

	ImageLoader imageLoader = ImageLoader.getInstance();

	final void addItem() {
		Intent intent = new Intent(this, MemCardFlashDetailActivity.class);

		Map values = new HashMap();
		// A new entry starts with only the session token and the card id; the detail screen adds
		// its own fields to this map.
		values.put("token", AppConfig.getToken());
		values.put("cardid", (String)cardData.get("id"));

		ResultHolder holder = new ResultHolder();
		holder.setValues(values);
		Bundle data = new Bundle();
		data.putSerializable("data", holder);
		intent.putExtras(data);
		startActivityForResult(intent, 101);
	}

	final void deleteSelected() {

		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();

		// Uses the row stored in selectedPosition rather than a parameter; for position 3 the id
		// comes from items index 2.
		String strId = (String) ((Map) items.get(selectedPosition - 1)).get("id");

		Map params = null;
		String url = "";

		url = CardApi.focusDel;
		params = HttpHelper.toMap("id", strId);
		deleteCallback = new MemCardFlashListDeleteCallback(this);
		HttpHelper.getWithParams(url, params, deleteCallback, deleteCallback);
	}
	
	final void editItem(int position){
		// Callers must have set selectedPosition to this same position, since onActivityResult
		// uses it to put the edited map back.
		Map itemData = (Map) items.get(position - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(itemData);
		Intent intent = new Intent(this, MemCardFlashDetailActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("data", holder);
		intent.putExtras(data);
		startActivityForResult(intent, 100);		
	}

	final void loadItems() {
		Map params = null;
		String url = "";

		String cardId = (String)cardData.get("id");
		url = CardApi.focusGet;
		params = HttpHelper.toMap("cardid",cardId);

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	private void confirmDelete(int position) {
		Map data = (Map) items.get(position - 1);
		// Stored so deleteSelected, which takes no argument, can find this row.
		selectedPosition = position;
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("确认");
		dialog.setMessage("您确定要将该图片删除吗？");
		dialog.setPositiveButton("确认",new MemCardFlashListDeleteDialogListener(this));
		dialog.setNegativeButton("取消", null);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An edited entry replaces the old one in place: with selectedPosition 3, index 2 is
		// removed and the new map is inserted there. Results other than RESULT_OK change nothing.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			ResultHolder holder = (ResultHolder) data.getExtras().get("data");
			Map itemData = holder.getValues();
			items.remove(selectedPosition - 1);
			items.add(selectedPosition - 1, itemData);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			ResultHolder holder = (ResultHolder) data.getExtras().get("data");
			Map itemData = holder.getValues();
			// New entries are appended at the end of the list.
			items.add(itemData);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Item ids 0, 1 and 2 mean add, edit and delete, so they must match the ids given to the
		// menu items.
		selectedPosition = info.position;

		switch (item.getItemId()) {
		case 0:
			addItem();
			break;
		case 1:
			editItem(selectedPosition);
			break;
		case 2:
			confirmDelete(selectedPosition);
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dish_list);

		this.appContext = (Context) getApplicationContext();
		ResultHolder holder = (ResultHolder)getIntent().getExtras().get("data");
		this.cardData = holder.getValues();

		listView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("会员卡放灯片");

		listView.setOnRefreshListener(new MemCardFlashListRefreshListener(this));
		// Refresh is offered only when pulling from the top.
		listView.setMode(Mode.PULL_FROM_START);

		adapter = new MemCardFlashListAdapter(this,this);
		loadItems();
		
		listView.setAdapter(adapter);
		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(new MemCardFlashListAddListener(this));

		listView.setOnItemClickListener(new MemCardFlashListItemClickListener(this));
		listView.getRefreshableView().setOnCreateContextMenuListener(new MemCardFlashListContextMenuListener(this));
		
	}
}
