/*
 * An older icon browser that builds its own waterfall. It makes colCount vertical LinearLayouts
 * inside a LazyScrollView, each a fifth of the screen width by default. It fetches the category
 * list first, then image URLs for the current type. It shows them pageSize at a time by creating
 * ImageFlowView items that are given the WaterfallHandler and load their own images. initColumns
 * allocates per-column arrays that getColIndex reads. noMore and totalCount decide whether
 * loadNextPage asks the server again or pages through URLs already held. returnImage sends the
 * chosen URL back as an "imageUrl" extra.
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
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageApi;
import com.miravik.wdb.widgets.ImageFlowView;
import com.miravik.wdb.widgets.ItemData;
import com.miravik.wdb.widgets.LazyScrollView;
import com.miravik.wdb.widgets.RefreshListener;
import com.miravik.wdb.widgets.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconImageActivity_old extends Activity implements RefreshListener {
	int colCount = 5;

	private int pageSize = 30;
	int pageNo = 0;
String keyword = "";
	/**
	 * A running count of items added across all pages; it also serves as each item's id.
	 */
	int loadedCount = 0;
	
	List items = new ArrayList();
	Map params = new HashMap();
	ArrayAdapter spinnerAdapter;

	private CategorySelectListener searchCallback = new CategorySelectListener(
			this);
	private ImageListLoadListener requestCallback = new ImageListLoadListener(
			this);
	CategoryLoadListener pageCallback = new CategoryLoadListener(this);

	Spinner spinner = null;
	RefreshableView refreshView = null;
	LazyScrollView scrollView = null;
	private LinearLayout container;
	String initValue = "";
	ArrayList columns;

	private Display display;
	Context context;

	private int colWidth;

	int[] colTops;
	int[] colHeights2;
	int[] colHeights1;
	int[] colIds;
	int colWidthIndex;
	HashMap[] colMaps = null;

	private int unusedState = 0;

	String type = "";
	ProgressDialog progressDialog = null;
	long timestamp = 0L;

	/**
	 * Returns the index of the smallest value, with ties going to the lowest index: {5, 2, 2}
	 * gives 1. An empty array gives 0.
	 */
	int getColIndex(int[] colHeights2) {
		int index = 0;
		int len = colHeights2.length;
		for (int i = 0; i < len; i++) {
			if (colHeights2[i] < colHeights2[index]) {
				index = i;
			}
		}
		return index;
	}

	List urls = new ArrayList();
	Handler handler;

	/**
	 * ItemData carries the id in number, the URL in label and link, the column width in total and
	 * imgInfo in level.
	 */
	private void addImageItem(String url, int colIndex, int imgId, int imgInfo) {
		ImageFlowView ifv = new ImageFlowView(context);
		ifv.setRowIndex(colIndex);
		ifv.setId(imgId);
		ifv.setHandler(handler);

		ItemData data = new ItemData();
		data.setNumber(imgId);
		data.setLabel(url);
		data.setTotal(colWidth);
		data.setLevel(imgInfo);
		data.setLink(url);
		ifv.setFlowTag(data);
		ifv.loadImage();
	}

	final void initColumns() {
		display = this.getWindowManager().getDefaultDisplay();
		// Integer division: a 1080 px display with 5 columns gives 216 px each, and any remainder
		// is left unused.
		colWidth = display.getWidth() / colCount;
		colIds = new int[colCount];
		context = this;
		colMaps = new HashMap[colCount];
		colTops = new int[colCount];
		colHeights2 = new int[colCount];
		colHeights1 = new int[colCount];

		for (int i = 0; i < colCount; i++) {
			// -1 marks a column that has no item yet.
			colTops[i] = -1;
			colHeights2[i] = -1;
			colMaps[i] = new HashMap();
		}

		refreshView = (RefreshableView) findViewById(R.id.rv_image_search_wall);
		scrollView = (LazyScrollView) findViewById(R.id.waterfall_scroll);
		refreshView.setRefreshListener(this);
		// Pull-to-refresh is turned off, though this class still listens for it.
		refreshView.setRefreshEnabled(false);
		scrollView.getView();
		scrollView.setOnScrollListener(new WaterfallScrollListener(this));
		container = (LinearLayout) findViewById(R.id.waterfall_container);

		handler = new WaterfallHandler(this);

		columns = new ArrayList();
		for (int i = 0; i < colCount; i++) {
			LinearLayout ll = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					colWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setPadding(2, 2, 2, 2);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setLayoutParams(params);
			columns.add(ll);
			if (container == null)
				container = (LinearLayout) findViewById(R.id.waterfall_container);
			container.addView(ll);
		}

	}

	final void showPage() {

		// pageNo is 1-based. With pageSize 30, page 2 covers indexes 30 to 59, cut short at
		// urls.size().
		int start = (pageNo - 1) * pageSize;
		int len = urls.size();
		if (len > 0) {
			int end = pageNo * pageSize;
			end = end < len ? end : len;

			for (; start < end && start < len; start++) {
				loadedCount++;
				// The second argument is ceil(loadedCount / colCount). With 5 columns, items 1 to
				// 5 pass 1 and items 6 to 10 pass 2.
				addImageItem((String) urls.get(start),
						(int) Math.ceil(loadedCount / (double) colCount),
						loadedCount, 1);
			}
		}
	}

	private void searchImages() {
		Toast.makeText(this, "正在搜索...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(ImageApi.queryIconImage, HttpHelper.toMap(
				"type", type), requestCallback, requestCallback);
	}

	private void loadCategoryImages() {

		Toast.makeText(this, "正在搜索...", Toast.LENGTH_SHORT).show();
		HttpHelper.getWithParams(ImageApi.queryIconType, HttpHelper.toMap(
				"type", "1"), pageCallback, pageCallback);
	}

	/**
	 * -1 until a count is known; while it stays -1, the start < totalCount test in loadNextPage
	 * always fails.
	 */
	int totalCount = -1;
	boolean noMore = false;

	private boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * This requires mounted external storage. While noMore is false it sends the type search
	 * again. Once noMore is true it pages through the held URLs, where the start index must be
	 * below both urls.size() and totalCount. With totalCount 70, page 3 starts at 60 and is shown,
	 * while page 4 starts at 90 and shows the toast. pageNo is raised even when nothing is shown.
	 */
	public void loadNextPage() {
		if (isSdCardMounted()) {
			if (noMore == false) {
				searchImages();
			} else {
				pageNo = pageNo + 1;
				int start = (pageNo - 1) * pageSize;
				if (start < urls.size() && start < totalCount)
					showPage();
				else
					Toast.makeText(IconImageActivity_old.this, "已没有更多图片", Toast.LENGTH_SHORT)
							.show();
			}
		} else {
			Toast.makeText(IconImageActivity_old.this, "未发现SD卡", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Message 2 is due after 1 ms and message 3 after 100 ms, so the handler gets 2 first.
		handler.sendEmptyMessageDelayed(2, 1);
		handler.sendEmptyMessageDelayed(3, 100);
	}

	public void returnImage(String url) {
		try {
			Intent intent = new Intent();
			intent.putExtra("imageUrl", url);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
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
		setContentView(R.layout.activity_icon_image_wall);
		initValue = getIntent().getStringExtra("initValue");
		if (initValue != null && !initValue.equals("")) {
			type = initValue;
		}
		initColumns();

		spinner = (Spinner) findViewById(R.id.sp_icon_image_Spinner);
		// The spinner gets a new CategorySelectListener, not the searchCallback instance.
		spinner.setOnItemSelectedListener(new CategorySelectListener(this));
		spinnerAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
		// The first request is the category list, sent with type "1".
		loadCategoryImages();
	}

}
