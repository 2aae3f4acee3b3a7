/*
 * Shows the card-opening gifts of one card in a pull-to-refresh list and opens MemCardGifsActivity
 * to add or edit them. onCreate takes the card map from the intent, relabels the title bar button
 * as the add button, creates the adapter and requests page pageNumber of gifts for the card id.
 * Adding uses request code 101 and editing uses 100; onActivityResult puts a new gift at the top
 * or replaces the edited one. Deleting asks for confirmation first and then sends the gift's id
 * and card id. loadCallback and deleteCallback handle the replies.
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

public class MemCardGifsListActivity extends ListActivity {

	PullToRefreshListView listView;
	MemCardGifsListAdapter adapter = null;
	Map cardData;

	/**
	 * One map per gift; list position p corresponds to items.get(p - 1).
	 */
	List<Map<String, Object>> items = new ArrayList();

	private MemCardGifsLoadListener loadCallback = new MemCardGifsLoadListener(this);
	private MemCardGifsDeleteListener deleteCallback = new MemCardGifsDeleteListener(this);

	boolean loading = false;
	int selectedPosition;

	Context appContext;
	/**
	 * Sent as the "page" query parameter, starting at 1.
	 */
	int pageNumber = 1;
	int pageCount = 1;

	int listWidth = 220;

	ImageLoader imageLoader = ImageLoader.getInstance();

	
	final void addGif() {
		Intent intent = new Intent(this, MemCardGifsActivity.class);

		Map values = new HashMap();
		values.put("token", AppConfig.getToken());
		values.put("cardid", (String)cardData.get("id"));
		// Seconds since the epoch as a string; the integer division drops milliseconds, so 12345
		// ms becomes "12".
		values.put("statdate",System.currentTimeMillis()/1000+"");

		ResultHolder holder = new ResultHolder();
		holder.setValues(values);
		Bundle data = new Bundle();
		data.putSerializable("data", holder);
		intent.putExtras(data);
		startActivityForResult(intent, 101);
	}

	final void editGif(int position) {
		Map itemData = (Map) items.get(position - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(itemData);
		Intent intent = new Intent(this, MemCardGifsActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("data", holder);
		intent.putExtras(data);
		startActivityForResult(intent, 100);
	}

	final void deleteSelected() {

		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();

		// Both ids come from the row at selectedPosition - 1, which confirmDelete or the context
		// menu set beforehand.
		String gifsId = (String) ((Map) items.get(selectedPosition - 1)).get("id");
		String cardId = (String) ((Map) items.get(selectedPosition - 1)).get("cardid");

		Map params = null;
		String url = "";

		url = CardApi.giftsDel;
		params = HttpHelper.toMap("id", gifsId,"cardid",cardId);

		deleteCallback = new MemCardGifsDeleteListener(this);
		HttpHelper.getWithParams(url, params, deleteCallback, deleteCallback);
	}

	private void confirmDelete(int position) {
		Map data = (Map) items.get(position - 1);
		selectedPosition = position;
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("确认");
		dialog.setMessage("您确定要将该优惠券删除吗？");
		dialog.setPositiveButton("确认",new MemCardGifsListDialogClickListener(this));
		dialog.setNegativeButton("取消", null);
		dialog.show();
	}

	final void loadGifs() {
		Map params = null;
		String url = "";

		String cardId = (String)cardData.get("id");
		url = CardApi.giftsGet;
		params = HttpHelper.toMap("cardid",cardId,"page",pageNumber+"");

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == RESULT_OK) {
			ResultHolder holder = (ResultHolder) data.getExtras().get("data");
			Map itemData = holder.getValues();
			// The edited gift replaces the old one at the same index, so selectedPosition must
			// still point at the row that was opened.
			items.remove(selectedPosition - 1);
			items.add(selectedPosition - 1, itemData);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			ResultHolder holder = (ResultHolder) data.getExtras().get("data");
			Map itemData = holder.getValues();
			// New gifts are inserted at index 0, so they appear first.
			items.add(0,itemData);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Item ids 0, 1 and 2 mean add, edit and delete, the same mapping the flash list screen
		// uses.
		selectedPosition = info.position;

		switch (item.getItemId()) {
		case 0:
			addGif();
			break;
		case 1:
			editGif(selectedPosition);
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

		((TextView) findViewById(R.id.bt_title_bar_add_add)).setText("新增");
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("开卡赠送");
		
		findViewById(R.id.bt_title_bar_add_add).setOnClickListener(new MemCardGifsListButtonListener(this));
		listView.setOnRefreshListener(new MemCardGifsListRefreshListener(this));
		// Pulling is enabled at both the top and the bottom of the list.
		listView.setMode(Mode.BOTH);

		adapter = new MemCardGifsListAdapter(this,this);
		this.loadGifs();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new MemCardGifsListItemClickListener(this));
		listView.getRefreshableView().setOnCreateContextMenuListener(new MemCardGifsListContextMenuListener(this));
		
	}
}
