/*
 * Lets the user pick one red packet from the same paged query list and returns it to the caller.
 * finishWithSelection puts either the chosen map, or for position -1 a map holding only "delete" =
 * "1", into the launching intent as a ResultHolder and finishes with RESULT_OK. Context-menu item
 * 1 opens RedpacketDetailsActivity for editing under request 101, and onActivityResult swaps the
 * returned map into packetList at selectedPosition - 1.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.RedPacketApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedpacketSelectActivity extends BaseActivity {

	RedpacketSelectAdapter adapter = null;
	PullToRefreshListView listView;
	
	List packetList = new ArrayList(); // 红包列表

	private RedpacketSelectResponseListener requestCallback = new RedpacketSelectResponseListener(
			this);


	Context context;
	
	boolean loading = false;
	
	int pageNumber = 1;
	int pageCount= 1;
	
	// 用于保存选择位置
	int selectedPosition;

	// 加载图标用
	ImageLoader bitmapLoader = ImageLoader.getInstance();
	
	// 其他设置
	boolean changed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		context = this.getApplicationContext();

		listView = (PullToRefreshListView) findViewById(R.id.prv_article_list_listview);
		listView.setOnRefreshListener(new RedpacketSelectRefreshListener(this));
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new RedpacketSelectAdapter(this, this);
		loadList();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RedpacketSelectItemClickListener(this));

		// 上下文菜单
		listView.getRefreshableView().setOnCreateContextMenuListener(new RedpacketSelectContextMenuListener(this));
		
		initTitleBar();
	}

	
	// 构建标题
	public void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_add_title);
		titleView.setText("选择红包");
		// The title bar's add button is reused here as a clear button.
		Button clearButton = (Button) findViewById(R.id.bt_title_bar_add_add);
		clearButton.setText("清空");
		clearButton.setOnClickListener(new RedpacketSelectClearListener(this)); // 清空
	}

	
	
	private void openDetail(int position) {

		// position is one-based against packetList: position 1 opens element 0.
		Map catalog = (Map)packetList.get(position - 1);
		
		ResultHolder holder = new ResultHolder();
		holder.setValues(catalog);

		Intent intent = new Intent(this, RedpacketDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		
		startActivityForResult(intent, 101);
	}
	



	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		// The row is recorded before dispatch so the edit result for request 101 replaces the same
		// row; only id 1 has an action, and every other id falls through to super.
		selectedPosition = info.position;
		switch (item.getItemId()) {
		case 1:
			openDetail(selectedPosition);
			break;
		}

		return super.onContextItemSelected(item);
	}

	

	

	final void loadList() {

		String url = RedPacketApi.redPacketQuery;
		Map params = HttpHelper.toMap("page", String.valueOf(pageNumber));
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, requestCallback, requestCallback);
	}



	/**
	 * pos -1 means clear: the caller receives a map holding only "delete" = "1" instead of a
	 * packet. Any other pos is one-based, so pos 3 returns packetList element 2.
	 */
	final void finishWithSelection(int pos) {
		Map data = null;
		if (pos == -1) {
			data = new HashMap();
			data.put("delete", "1"); // 清空
		} else {
			data = (Map)packetList.get(pos-1);
		}
		ResultHolder holder = new ResultHolder();
		holder.setValues(data);
		// The result bundle is added to the launching intent itself, which is returned with
		// RESULT_OK before the activity finishes.
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", holder);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	
	// handle result of activity
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 101 && resultCode == RESULT_OK) {
			// 修改原有的Item
			ResultHolder holder = (ResultHolder) data.getExtras().get("data");
			Map catalog = holder.getValues();
			// The edited map replaces the old one at the same one-based row and the adapter is
			// told to redraw.
			packetList.remove(selectedPosition - 1);
			packetList.add(selectedPosition - 1, catalog);
			adapter.notifyDataSetChanged();
		} else if (requestCode == 100 && resultCode == RESULT_OK){
			// 添加新的Item
			ResultHolder holder = (ResultHolder) data.getExtras().get("data");
			Map catalog = holder.getValues();
			packetList.add(0, catalog); // 加到前面
			adapter.notifyDataSetChanged();
			changed = true;
		}
	}

}
