/*
 * Older image picker that lays out the user's images in hand-built vertical LinearLayout columns
 * inside a LazyScrollView. initColumns gives each column an equal share of the screen width and
 * resets per-column bookkeeping arrays. requestPage fetches a page through
 * MyImageOldResponseListener, and appendImages turns the current page's slice of images into
 * ImageFlowView items with a row index. loadMore needs mounted external storage and stops after
 * totalPages. returnImage sends a chosen url back with RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageApi;
import com.miravik.wdb.widgets.AutoClearEditText;
import com.miravik.wdb.widgets.ImageFlowView;
import com.miravik.wdb.widgets.ItemData;
import com.miravik.wdb.widgets.LazyScrollView;
import com.miravik.wdb.widgets.RefreshListener;
import com.miravik.wdb.widgets.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyImageActivity_old extends Activity implements RefreshListener {

	int tempIndex;
	RefreshableView refreshView;
	LazyScrollView scrollView;
	private LinearLayout container;
	ArrayList<LinearLayout> columns;
	private Display display;
	private Handler handler;
	private int columnWidth;
	int[] imageCounts;
	int[] firstRowIndex;
	int[] lastRowIndex;
	int[] columnHeights;
	Context context;
	/**
	 * Image maps indexed across all pages; appendImages reads only the current page's slice from
	 * it, by position.
	 */
	List images = new ArrayList();

	int columnCount = 3;

	private int pageSize = 15;

	int page = 1;
	int initialPage = 1;
	int totalPages = 1;
	int imageIndex = 0;

	private MyImageOldResponseListener loadCallback = new MyImageOldResponseListener(
			this);

	private AutoClearEditText searchEdit = null;
	private ImageButton searchButton = null;

	HashMap<Integer, Integer>[] columnData = null;

	int pendingColumn = -1;
	int loadingState = 0;
	ProgressDialog progressDialog = null;
	long lastTime = 0;

	/**
	 * Returns the first index of the smallest value; ties keep the earlier index, so {5, 3, 3}
	 * gives 1, and an empty array gives 0.
	 */
	int indexOfMin(int[] arr) {
		int len = arr.length;
		int minIndex = 0;
		for (int i = 0; i < len; i++) {

			if (arr[i] < arr[minIndex]) {
				minIndex = i;
			}
		}
		return minIndex;
	}

	/**
	 * Builds one ImageFlowView: tag becomes its row index, and i becomes both its view id and the
	 * ItemData number. The url serves as both label and link, and the column width as total. The
	 * view shares the activity's handler and starts loading right away.
	 */
	private void addImageToColumn(Map imageData, int tag, int i, int width) {
		String url = (String) imageData.get("url");

		ImageFlowView item = new ImageFlowView(context);
		item.setRowIndex(tag);
		item.setId(i);

		item.setHandler(handler);

		ItemData itemData = new ItemData();
		itemData.setNumber(i);
		itemData.setLabel(url);
		itemData.setTotal(columnWidth);
		itemData.setLevel(width);
		itemData.setLink(url);

		item.setFlowTag(itemData);

		item.load();

	}

	final void initColumns() {
		display = getWindowManager().getDefaultDisplay();
		// Integer division: a 1080-pixel-wide display with three columns gives 360 per column, and
		// any remainder is dropped.
		columnWidth = display.getWidth() / columnCount;

		columnHeights = new int[columnCount];
		context = this;

		columnData = new HashMap[columnCount];
		lastRowIndex = new int[columnCount];
		firstRowIndex = new int[columnCount];
		imageCounts = new int[columnCount];
		int i;

		for (i = 0; i < columnCount; ++i) {
			// -1 marks a column that has no rows yet.
			lastRowIndex[i] = -1;
			firstRowIndex[i] = -1;
			columnData[i] = new HashMap();
		}

		refreshView = (RefreshableView) findViewById(R.id.rv_image_search_wall);
		scrollView = (LazyScrollView) findViewById(R.id.waterfall_scroll);

		refreshView.setRefreshListener(this);
		scrollView.getView();
		// Pull-to-refresh is switched off here, so onRefresh runs only if something enables it
		// again.
		refreshView.setRefreshEnabled(false);

		scrollView.setOnScrollListener(new MyImageFlowListener(this));
		container = (LinearLayout) findViewById(R.id.waterfall_container);

		handler = new MyImageOldHandler(this);
		columns = new ArrayList();

		for (i = 0; i < columnCount; i++) {
			LinearLayout column = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			column.setPadding(2, 2, 2, 2);
			column.setOrientation(LinearLayout.VERTICAL);
			column.setLayoutParams(layoutParams);
			columns.add(column);
			// The container is looked up again only if the earlier lookup returned null.
			if (container == null) {
				container = (LinearLayout) findViewById(R.id.waterfall_container);
			}
			container.addView(column);
		}
	}

	final void appendImages() {
		// Slice for the current page: page 2 with pageSize 15 covers indices 15 to 29, cut short
		// at images.size().
		int startIndex = (page - 1) * pageSize;
		int imageCount = this.images.size();
		int endIndex = startIndex + pageSize;

		for (int i = startIndex; i < endIndex && i < imageCount; i++) {

			// imageIndex keeps counting across pages from 1, and rowIndex is ceil(imageIndex /
			// columnCount): with three columns, images 1–3 are row 1 and 4–6 are row 2.
			this.imageIndex++;
			int rowIndex = (int) Math.ceil(imageIndex * 1.0d / columnCount);
			Map imageData = (Map) images.get(i);
			addImageToColumn(imageData, rowIndex, imageIndex, 1);

		}
	}

	final void requestPage() {
		String url = ImageApi.queryMyImage;
		Map params = HttpHelper.toMap("page", page + "");

		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(url, params, loadCallback, loadCallback);
	}

	private boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());
	}

	public void loadMore() {
		// Without mounted external storage the toast is shown and page is left unchanged.
		if (!isSdCardMounted()) {
			Toast.makeText(this, "未发现SD卡", Toast.LENGTH_SHORT).show();
			return;
		}

		// load the next page;
		page = page + 1;
		// page is raised before the check, and even when nothing is sent. With totalPages 3, a
		// call from page 2 requests page 3; the next call sets page 4 and only shows the toast.
		if (page <= this.totalPages) {
			this.requestPage();
		} else {

			Toast.makeText(this, "已没有更多图片", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh(RefreshableView refreshableView) {
		// Messages 2 and 3 go to MyImageOldHandler after 1 ms and 100 ms, so 2 is handled first.
		handler.sendEmptyMessageDelayed(2, 1);
		handler.sendEmptyMessageDelayed(3, 100);
	}

	/**
	 * Sends the url back under "imageUrl"; an exception is only printed, and the activity then
	 * stays open.
	 */
	public void returnImage(String url) {
		try {
			Intent intent = new Intent();
			intent.putExtra("imageUrl", url);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_image_wall);
		
		LinearLayout topLayout=(LinearLayout)findViewById(R.id.search_top_layout);
		topLayout.setVisibility(View.GONE);

		initColumns();

		// The first page is requested only after initColumns, because item building uses
		// columnWidth and handler.
		requestPage();
	}

}
