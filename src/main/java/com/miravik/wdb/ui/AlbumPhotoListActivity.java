/*
 * Lists the photos of one album in a pull-to-refresh list and sends row actions to server calls or
 * to the photo detail screen. The album map arrives from the launching intent, and its id becomes
 * pid, which scopes loading and is stamped on new photos. loadPhotos and deletePhoto call the
 * photo APIs with their callbacks, while add, edit and open start AlbumPhotoDetailActivity with
 * request codes 101, 100 and 110. onActivityResult merges the returned maps into dataList, and
 * selectedPosition carries the chosen row from the context menu through to deletion and edit
 * results.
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

public class AlbumPhotoListActivity extends BaseActivity {

	PullToRefreshListView listView;
	Context context;
	/**
	 * Id of the album being shown, taken from the album map's "id".
	 */
	String pid;
	Map album;

	/**
	 * Position of the row last picked from the context menu; the matching dataList index is one
	 * less.
	 */
	int selectedPosition;

	AlbumPhotoListAdapter adapter = null;
	List<Map<String, String>> dataList = new ArrayList<>();

	private AlbumPhotoListCallback loadCallback = new AlbumPhotoListCallback(
			this);
	private AlbumPhotoDeleteCallback deleteCallback = new AlbumPhotoDeleteCallback(
			this);

	boolean loading = false;

	ImageLoader imageLoader = ImageLoader.getInstance();

	final void startAddPhoto() {

		Intent intent = new Intent(this, AlbumPhotoDetailActivity.class);

		// 创建初始app数据
		Map data = new HashMap<>();
		// A new photo carries the token, its album id pid and status "1"; the detail screen adds
		// title, sort and info.
		data.put("token", AppConfig.getToken());
		data.put("pid", pid);
		data.put("status", "1");

		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(data);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);

		intent.putExtras(bundle);
		// Request code 101 makes onActivityResult put the returned photo at the top of the list.
		startActivityForResult(intent, 101);

	}

	final void deletePhoto() {
		Toast.makeText(this, "正在删除...", Toast.LENGTH_SHORT).show();
		// Uses the row recorded by confirmDelete; for example, position 4 reads dataList index 3.
		Map data = (Map) dataList.get(selectedPosition - 1);
		String id = (String) data.get("id");

		// A new callback is made for each delete and passed as both the success and the error
		// listener.
		deleteCallback = new AlbumPhotoDeleteCallback(this);
		HttpHelper.getWithParams(PhotoAlbumApi.photoDel,
				HttpHelper.toMap("id", id), deleteCallback, deleteCallback);

	}

	void editPhoto(int position) {

		Map data = (Map) dataList.get(position - 1);
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(data);

		Intent intent = new Intent(this, AlbumPhotoDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", resultHolder);

		intent.putExtras(bundle);
		// Request code 100 makes onActivityResult replace the row at selectedPosition - 1.
		startActivityForResult(intent, 100);

	}

	final void loadPhotos() {
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		// Only photos of this album are requested, because pid is passed as the id parameter.
		HttpHelper.getWithParams(PhotoAlbumApi.photoQuery,
				HttpHelper.toMap("id", pid), loadCallback, loadCallback);

	}

	private void openPhotoDetail(int position) {

		Map data = (Map) dataList.get(position - 1);
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(data);

		Intent newIntent = new Intent(this, AlbumPhotoDetailActivity.class);
		Bundle newBundle = new Bundle();
		newBundle.putSerializable("data", resultHolder);

		newIntent.putExtras(newBundle);
		// Request 110 has no branch in onActivityResult, so changes saved from this screen are not
		// merged into dataList.
		startActivityForResult(newIntent, 110);

	}

	private void confirmDelete(int position) {
		Map data = (Map) dataList.get(position - 1);
		// Saved so that deletePhoto, which runs later from the confirm button, acts on this row.
		this.selectedPosition = position;

		new AlertDialog.Builder(this)
				.setTitle("确认")
				.setMessage("您确定要将该图片删除吗？")
				.setPositiveButton("确认",
						new AlbumPhotoDialogClickListener(this))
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

			// Replacing at the same index keeps the order; with selectedPosition 1, the first row
			// at index 0 is swapped.
			dataList.remove(selectedPosition - 1);
			dataList.add(selectedPosition - 1, data);
			adapter.notifyDataSetChanged();

		} else if (requestCode == 101
				&& resultCode == Activity.RESULT_OK) {

			Bundle bundle = intent.getExtras();
			ResultHolder resultHolder = (ResultHolder) bundle.get("data");
			Map data = resultHolder.getValues();
			// Added photos appear first without a reload.
			dataList.add(0, data);
			adapter.notifyDataSetChanged();

		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = info.position;
		// Recorded for every item id, even add, which ignores it.
		this.selectedPosition = position;

		switch (item.getItemId()) {

		// 添加图片
		case 0:
			startAddPhoto();
			break;

		// 编辑图片
		case 1:
			editPhoto(position);
			break;

		// 删除
		case 2:
			confirmDelete(position);
			break;

		// 打开图片详情
		case 6:
			openPhotoDetail(position);
			break;

		}

		// Ids other than 0, 1, 2 and 6 only record the position.
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dish_list);
		context = getApplicationContext();
		Bundle bundle = this.getIntent().getExtras();

		ResultHolder resultHolder = (ResultHolder) bundle
				.get("data");
		album = resultHolder.getValues();

		// pid must be set before loadPhotos below, which sends it as the query id.
		pid = (String) album.get("id");

		listView = (PullToRefreshListView) this
				.findViewById(R.id.prl_dish_list);

		((TextView) findViewById(R.id.tv_title_bar_add_title))
				.setText((CharSequence) album.get("title"));

		this.findViewById(R.id.bt_title_bar_add_add)
				.setOnClickListener(new AlbumPhotoListClickListener(this));

		listView.setOnRefreshListener(new AlbumPhotoRefreshListener(this));
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		adapter = new AlbumPhotoListAdapter(this, this);

		loadPhotos();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AlbumPhotoItemClickListener(this));

		// 设置ContextMenu
		listView.getRefreshableView().setOnCreateContextMenuListener(
				new AlbumPhotoContextMenuListener(this));

	}

}
