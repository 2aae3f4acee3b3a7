/*
 * Shows the card-number ranges already opened for one card, identified by the "id" in the map
 * passed in the "data" extra. The rows load from the server through loadCallback. A long press
 * opens a context menu whose item ids lead to adding a range, editing details, deleting or
 * managing a row. Each child screen is started with its own request code, and onActivityResult
 * patches cardList in place and refreshes the adapter. selectedPosition links a row action to its
 * later result or delete step. It stores the list position, so every lookup subtracts one to get
 * the cardList index.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemCardCreateListActivity extends ListActivity {

	PullToRefreshListView listView;
	MemCardCreateListAdapter cardAdapter = null;
	/**
	 * Row 0 is treated as the newest range: startAddCard reads its end number, and newly opened
	 * ranges are inserted there.
	 */
	List<Map<String, String>> cardList = new ArrayList();
	Map<String, String> cardData;

	private MemCardCreateListCallback loadCallback = new MemCardCreateListCallback(
			this);
	private MemCardCreateListDeleteResponseListener deleteCallback = new MemCardCreateListDeleteResponseListener(
			this);

	boolean loading = false;

	// with default value
	int imageWidth = 220;
	ImageLoader dataManager = ImageLoader.getInstance();

	/**
	 * Set by showCardDetail and confirmDelete, and read later by onActivityResult and
	 * deleteSelectedCard.
	 */
	int selectedPosition;

	Context appContext;

	/**
	 * Pads only up to the requested length and never truncates: ("7", 3) gives "007", and ("1234",
	 * 3) is returned unchanged. inputString must not be null.
	 */
	public static String padLeftZeros(String inputString, int length) {
		if (inputString.length() >= length) {
			return inputString;
		}
		StringBuilder sb = new StringBuilder();
		while (sb.length() < length - inputString.length()) {
			sb.append('0');
		}
		sb.append(inputString);

		return sb.toString();
	}

	/**
	 * Sums "num" and "used" over all rows and refuses to open more while over 50 numbers are
	 * unclaimed. For example, rows of 100/40 and 50/50 give 150 - 90 = 60 and are refused, while
	 * exactly 50 is still allowed.
	 */
	final void startAddCard() {

		if (cardList != null) {

			int total = 0;
			int used = 0;
			for (int i = 0; i < cardList.size(); ++i) {
				// Every row must carry numeric "num" and "used" strings, or parseInt throws.
				int num = Integer.parseInt(cardList.get(i).get("num"));
				int usedNum = Integer.parseInt(cardList.get(i).get("used"));
				total += num;
				used += usedNum;
			}

			int unused = total - used;

			if (unused > 50) {
				Toast.makeText(this, "您还有" + unused + "卡没有领取，不能再添加了,等空卡小于50张时再开卡！",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		Intent intent = new Intent(this, MemCardCreateActivity.class);
		Map<String, String> data = new HashMap<String, String>();
		data.put("token", AppConfig.getToken());
		// Pre-fills the new range from the newest row. With no rows it starts from "0" with the
		// prefix "VIP".
		if (cardList != null && cardList.size() > 0) {
			data.put("lastend", cardList.get(0).get("endnum"));
			data.put("cardno", cardList.get(0).get("cardno"));
		} else {
			data.put("lastend", "0");
			data.put("cardno", "VIP");
		}

		data.put("cardid", cardData.get("id"));
		ResultHolder holder = new ResultHolder();
		holder.setValues(data);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		// Request code 101 is handled in onActivityResult by inserting the returned range at the
		// top.
		startActivityForResult(intent, 101);
	}

	private void showCardDetail(int pos) {

		// list position is one ahead of the data index
		Map<String, String> card = cardList.get(pos - 1);
		selectedPosition = pos;
		ResultHolder holder = new ResultHolder();
		holder.setValues(card);
		Intent intent = new Intent(this, MemCardDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		// Request code 100 is handled in onActivityResult by replacing the row at selectedPosition
		// - 1.
		startActivityForResult(intent, 100);

		return;
	}

	/**
	 * Uses the row remembered by confirmDelete, so confirmDelete must run first; a fresh listener
	 * is created for each request.
	 */
	final void deleteSelectedCard() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		String id = cardList.get(selectedPosition - 1).get("id");

		String url = CardApi.delCardCreate;
		Map<String, String> params = HttpHelper.toMap("id", id);
		deleteCallback = new MemCardCreateListDeleteResponseListener(this);
		HttpHelper.getWithParams(url, params, deleteCallback, deleteCallback);
	}

	/**
	 * Request code 110 has no branch in onActivityResult, so whatever the manage screen returns is
	 * not applied to the list.
	 */
	private void openManage(int i) {
		Map<String, String> card = cardList.get(i - 1);
		ResultHolder holder = new ResultHolder();
		holder.setValues(card);
		Intent intent = new Intent(this, MemCardManageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		startActivityForResult(intent, 110);

	}

	/**
	 * Queries the ranges of the card given by cardData's "id"; the same callback object is passed
	 * as both the success and the error listener.
	 */
	final void loadCards() {

		String url = CardApi.queryCardCreate;
		Map<String, String> params = HttpHelper
				.toMap("cardid", cardData.get("id"));
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	/**
	 * "used" is compared as text, so only the exact string "0" counts as unclaimed. The position
	 * is stored before the dialog opens so that the confirm step can find the row.
	 */
	private void confirmDelete(int i) {

		Map<String, String> card = cardList.get(i - 1);
		String used = card.get("used");
		if (!used.equals("0")) {
			// cards of this range were already claimed, cannot delete
			Toast.makeText(this, "该号段的卡已经被领取过，不能删除!", Toast.LENGTH_SHORT).show();
			return;
		}

		selectedPosition = i;
		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将该数据删除吗？")
				.setPositiveButton("确认",
						new MemCardCreateListDeleteDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {

		// Removing and re-adding at the same index keeps the row order.
		if (requestCode == 100 && resultCode == RESULT_OK) {

			Bundle bundle = result.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map<String, String> menu = holder.getValues();
			cardList.remove(selectedPosition - 1);
			cardList.add(selectedPosition - 1, menu);
			cardAdapter.notifyDataSetChanged();
			return;
		} else if (requestCode == 101 && resultCode == RESULT_OK) {

			Bundle bundle = result.getExtras();
			ResultHolder holder = (ResultHolder) bundle.get("data");
			Map<String, String> menu = holder.getValues();
			cardList.add(0, menu);
			cardAdapter.notifyDataSetChanged();
			return;
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int i = menuInfo.position;
		// Menu item ids: 0 adds a range, 1 opens details, 2 deletes and 7 opens management; other
		// ids fall through to the superclass.
		switch (item.getItemId()) {
		case 0:
			startAddCard();
			break;
		case 1:
			showCardDetail(i);
			break;
		case 2:
			confirmDelete(i);
			break;
		case 7:
			openManage(i);
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_list);

		appContext = this.getApplicationContext();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int gridItemWidth = metrics.widthPixels;
		float density = metrics.density;
		// For a screen 1080 px wide this gives round(643.15) = 643.
		imageWidth = Math.round((float) (gridItemWidth * 0.5955056179775281)); // hardcoded
																				// values
		Bundle bundle = getIntent().getExtras();
		ResultHolder holder = (ResultHolder) bundle.get("data");
		// cardData must be set before loadCards, which reads its "id".
		cardData = holder.getValues();

		listView = (PullToRefreshListView) findViewById(R.id.prl_dish_list);

		((TextView) findViewById(R.id.bt_title_bar_add_add)).setText("开卡");
		((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("已开卡记录");
		findViewById(R.id.bt_title_bar_add_add)
				.setOnClickListener(
						new MemCardCreateListAddClickListener(this));

		listView.setOnRefreshListener(new MemCardCreateListRefreshListener(
				this));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		cardAdapter = new MemCardCreateListAdapter(this, this);

		loadCards();

		listView.setAdapter(cardAdapter);

		listView.setOnItemClickListener(new MemCardCreateListItemClickListener(
				this));

		// The context menu is registered on the inner ListView that the pull-to-refresh view
		// wraps.
		ListView lv = listView.getRefreshableView();
		lv.setOnCreateContextMenuListener(new MemCardCreateListContextMenuListener(
				this));

	}
}
