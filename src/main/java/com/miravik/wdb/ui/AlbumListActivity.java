/*
 * Lists the user's photo albums in a pull-to-refresh list and sends each action either to a server
 * call or to another screen. Albums live in dataList as maps. loadAlbums calls the album query API
 * with loadCallback, and deleteAlbum calls the delete API with deleteCallback. Add, edit and open
 * start other activities for a result with request codes 101, 100 and 110, and onActivityResult
 * merges the returned maps into dataList. selectedPosition carries the chosen row from the context
 * menu through to deletion and to the edit result.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.PhotoAlbumApi;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;
import com.miravik.wdb.ui.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumListActivity extends BaseActivity {

	PullToRefreshListView listView;
	Context context;
	/**
	 * List view position of the row last picked in the context menu; the matching dataList index
	 * is this value minus one.
	 */
	int selectedPosition;

	AlbumListAdapter adapter = null;
	/**
	 * Backing rows for the adapter, one map per album.
	 */
	List<Map<String, String>> dataList = new ArrayList<>();

	private ActivityListLoadListener loadCallback = new ActivityListLoadListener(
			this);
	private AlbumDeleteListener deleteCallback = new AlbumDeleteListener(this);

	boolean loading = false;

	ImageLoader imageLoader = ImageLoader.getInstance();

	final void startAddAlbum() {

		Intent intent = new Intent(this, AlbumDetailActivity.class);

		// 创建初始app数据
		Map data = new HashMap<>();
		// A new album starts with the session token, a join count of "0" and status "0"; the
		// detail screen adds title and info before saving.
		data.put("token", AppConfig.getToken());
		// 加入数量初始值
		data.put("joinnum", "0");
		data.put("status", "0");

		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(data);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);

		intent.putExtras(bundle);
		// Request code 101 makes onActivityResult insert the returned album at the top of the
		// list.
		startActivityForResult(intent, 101);

	}

	final void deleteAlbum() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		// Uses the row stored by confirmDelete; list positions run one ahead of dataList indexes,
		// so position 3 reads index 2.
		Map data = (Map) dataList.get(selectedPosition - 1);
		String id = (String) data.get("id");

		// A fresh listener is made for each delete, and the same object serves as both the success
		// and the error callback.
		deleteCallback = new AlbumDeleteListener(this);
		HttpHelper.getWithParams(PhotoAlbumApi.photoAlbumDel,
				HttpHelper.toMap("id", id), deleteCallback, deleteCallback);

	}

	private void editAlbum(int position) {

		Map data = (Map) dataList.get(position - 1);
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(data);

		Intent intent = new Intent(this, AlbumDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);

		intent.putExtras(bundle);
		// Request code 100 makes onActivityResult replace the row at selectedPosition - 1 with the
		// returned map.
		startActivityForResult(intent, 100);

	}

	final void loadAlbums() {
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		// The query carries no parameters, and its results arrive through loadCallback.
		HttpHelper.getWithParams(PhotoAlbumApi.photoAlbumQuery,
				HttpHelper.toMap(), loadCallback, loadCallback);

	}

	void openPhotoList(int position) {

		Map data = (Map) dataList.get(position - 1);
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(data);

		Intent newIntent = new Intent(this, AlbumPhotoListActivity.class);
		Bundle newBundle = new Bundle();
		newBundle.putSerializable("data", resultHolder);

		newIntent.putExtras(newBundle);
		// Request 110 has no branch in onActivityResult, so nothing from the photo list is merged
		// back here.
		startActivityForResult(newIntent, 110);

	}

	private void confirmDelete(int position) {
		Map data = (Map) dataList.get(position - 1);
		// Stored so that deleteAlbum, which runs later from the dialog's confirm button, knows
		// which row to remove.
		this.selectedPosition = position;

		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将该相册删除吗？")
				.setPositiveButton("确认", new TopicListDialogListener(this))
				.setNegativeButton("取消", null).show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (requestCode == 100
				&& resultCode == Activity.RESULT_OK) {

			Bundle bundle = intent.getExtras();
			ResultHolder resultHolder = (ResultHolder) bundle.get("data");
			Map data = resultHolder.getValues();

			// Removing and then inserting at the same index swaps in the edited map while keeping
			// the list order; with selectedPosition 2, index 1 is replaced.
			dataList.remove(selectedPosition - 1);
			dataList.add(selectedPosition - 1, data);
			adapter.notifyDataSetChanged();

		} else if (requestCode == 101
				&& resultCode == Activity.RESULT_OK) {

			Bundle bundle = intent.getExtras();
			ResultHolder resultHolder = (ResultHolder) bundle.get("data");
			Map data = resultHolder.getValues();
			// New albums go to index 0, so they show first without a reload.
			dataList.add(0, data);
			adapter.notifyDataSetChanged();

		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = info.position;
		// Every menu item records the position first, including add, which does not use it.
		this.selectedPosition = position;

		switch (item.getItemId()) {

		// 添加相册
		case 0:
			startAddAlbum();
			break;

		// 编辑
		case 1:
			editAlbum(position);
			break;

		// 删除
		case 2:
			confirmDelete(position);
			break;

		// 打开相册
		case 7:
			openPhotoList(position);
			break;

		}

		// Item ids other than 0, 1, 2 and 7 do nothing here beyond recording the position.
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_list);
		context = getApplicationContext();
		Bundle bundle = this.getIntent().getExtras();

		listView = (PullToRefreshListView) this
				.findViewById(R.id.prl_dish_list);

		((TextView) findViewById(R.id.tv_title_bar_add_title))
				.setText("相册");

		this.findViewById(R.id.bt_title_bar_add_add)
				.setOnClickListener(new AlbumListClickListener(this));

		listView.setOnRefreshListener(new AlbumListRefreshListener(this));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		adapter = new AlbumListAdapter(this, this);

		loadAlbums();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AlbumItemClickListener(this));

		// 设置ContextMenu
		listView.getRefreshableView().setOnCreateContextMenuListener(
				new AlbumListContextMenuListener(this));

	}

}
