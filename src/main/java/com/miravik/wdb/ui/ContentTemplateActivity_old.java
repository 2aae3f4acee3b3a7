/*
 * Template picker that builds its own waterfall. initLayout adds columnCount vertical
 * LinearLayouts to a container inside a LazyScrollView. Each item becomes an ImageFlowView that is
 * given ContentTemplateOldHandler and loads its own image. The result list is requested as in the
 * grid-based picker, with ContentTemplateOldListener handling the reply. loadNextPage advances
 * pageNumber, and appendItems creates that page's views from items. returnSelected looks up an
 * image address in searchResults and returns the matching map to the caller.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HomeTemplateApi;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.ImageFlowView;
import com.miravik.wdb.widgets.ItemData;
import com.miravik.wdb.widgets.LazyScrollView;
import com.miravik.wdb.widgets.RefreshListener;
import com.miravik.wdb.widgets.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentTemplateActivity_old extends BaseActivity implements
		RefreshListener {

	List items = new ArrayList();
	List<Map> searchResults = new ArrayList<Map>();
	int columnCount = 2;
	/** 当前页的大小 **/
	private int pageSize = 12;
	/** 当前页所在的页码，从1开始 **/
	int pageNumber = 0;

	/**
	 * Running count of item views created across all pages; it becomes each view's id and decides
	 * its row.
	 */
	int loadedCount = 0;

	String templateId = "";

	ArrayAdapter spinnerAdapter;

	List<String> spinnerLabels = new ArrayList<String>();
	Map<String, String> spinnerValues = new HashMap<String, String>();

	private ContentTemplateOldListener loadListener = new ContentTemplateOldListener(
			this);
	private Spinner spinner = null;

	HashMap[] columnMaps = null;
	int[] columnOffsets;
	int columnWidth;
	int[] lastIds;
	int[] firstIds;
	int[] columnHeights;

	private Display display;

	LazyScrollView scrollView;
	RefreshableView refreshView;
	private LinearLayout container;
	Handler handler8;
	ArrayList columns;
	int pendingCount;
	Context context;
	/**
	 * While this stays -1, loadNextPage treats every page as past the end.
	 */
	int totalCount = -1;
	ProgressDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_icon_image_wall);

		templateId = getIntent().getStringExtra("conttpid");

		initLayout();
		spinner = (Spinner) findViewById(R.id.sp_icon_image_Spinner);
		spinner.setOnItemSelectedListener(new ContentTemplateOldFilterListener(
				this));
		spinnerAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerAdapter);
		spinnerLabels.add("全部模版");
		spinnerLabels.add("我选中的模版");
		spinnerValues.put("全部模版", "all");
		spinnerValues.put("我选中的模版", "ck");

		loadData();
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Posts message 2 after 1 ms and message 3 after 100 ms; ContentTemplateOldHandler decides
		// what they do.
		this.handler8.sendEmptyMessageDelayed(2, 1L);
		this.handler8.sendEmptyMessageDelayed(3, 100L);
	}

	final void initLayout() {
		this.display = getWindowManager().getDefaultDisplay();
		// Splits the screen width evenly between the columns, e.g. 720 px / 2 = 360 px each.
		this.columnWidth = (this.display.getWidth() / this.columnCount);
		this.columnHeights = new int[this.columnCount];
		this.context = this;
		this.columnMaps = new HashMap[this.columnCount];

		this.lastIds = new int[this.columnCount];
		this.firstIds = new int[this.columnCount];

		this.columnOffsets = new int[this.columnCount];

		for (int i = 0; i < this.columnCount; i++) {
			// -1 marks a column with no item ids recorded yet.
			this.lastIds[i] = -1;
			this.firstIds[i] = -1;
			this.columnMaps[i] = new HashMap();
		}

		this.refreshView = ((RefreshableView) findViewById(R.id.rv_image_search_wall));
		this.scrollView = ((LazyScrollView) findViewById(R.id.waterfall_scroll));
		this.refreshView.setRefreshListener(this);
		this.refreshView.setRefreshEnabled(false);
		this.scrollView.getView();
		this.scrollView.setOnScrollListener(new ContentTemplateOldScrollListener(
				this));
		this.container = ((LinearLayout) findViewById(R.id.waterfall_container));
		this.handler8 = new ContentTemplateOldHandler(this);
		this.columns = new ArrayList();
		for (int i = 0; i < this.columnCount; i++) {
			LinearLayout localLinearLayout = new LinearLayout(this);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
					this.columnWidth, -2);
			localLinearLayout.setPadding(2, 2, 2, 2);
			localLinearLayout.setOrientation(1);
			localLinearLayout.setLayoutParams(localLayoutParams);
			this.columns.add(localLinearLayout);
			if (this.container == null) {
				this.container = ((LinearLayout) findViewById(R.id.waterfall_container));
			}
			this.container.addView(localLinearLayout);
		}

	}

	/**
	 * Returns the index of the lowest height. On a tie the earlier column wins, so {300, 200, 200}
	 * gives 1.
	 */
	int findShortestColumn(int[] columnHeights) {
		int smallest = 0;
		int level = columnHeights.length;

		for (int i = 0; i < level; i++) {
			if (columnHeights[i] < columnHeights[smallest]) {
				smallest = i;
			}
		}
		return smallest;
	}

	/**
	 * Builds views for the current page's items, indices (pageNumber-1)*pageSize up to
	 * pageNumber*pageSize exclusive, and stops early at the end of items; page 2 covers 12 to 23.
	 */
	final void appendItems() {
		int startIdx = (pageNumber - 1) * this.pageSize;
		int itemCount = this.items.size();
		while ((startIdx < this.pageSize * pageNumber) && (startIdx < itemCount)) {
			this.loadedCount += 1;
			// The row is loadedCount divided by columnCount, rounded up: the 13th item with two
			// columns lands in row 7. The level passed is always 1.
			addItemView((Map) items.get(startIdx),
					(int) Math.ceil((double) this.loadedCount / this.columnCount),
					this.loadedCount, 1);
			startIdx += 1;
		}
	}

	private void loadData() {
		Toast.makeText(this, "正在搜索...", Toast.LENGTH_SHORT).show();
		Map criteria = HttpHelper.toMap();
		String url = HomeTemplateApi.contentTmplImageQuery;
		HttpHelper.getWithParams(url, criteria, this.loadListener,
				this.loadListener);
	}

	/**
	 * pageNumber is raised before the check, so it stays advanced even when only the toast
	 * appears. The start offset must be below both items.size() and totalCount.
	 */
	public void loadNextPage() {
		this.pageNumber += 1;
		int startIdx = (this.pageNumber - 1) * this.pageSize;
		if ((startIdx < this.items.size()) && (startIdx < this.totalCount)) {
			appendItems();
		} else {
			Toast.makeText(this, "已没有更多图片", Toast.LENGTH_SHORT).show();
		}
	}

	private void addItemView(Map item, int iteration, int itemId,
			int columnLevel) {
		// The "url" value serves as both label and link. The width is columnWidth, and the full
		// map is passed along as extras.
		String label = (String) item.get("url");
		ImageFlowView imageView = new ImageFlowView(this.context);
		imageView.setRowIndex(iteration);
		imageView.setId(itemId);
		imageView.setHandler(this.handler8);

		ItemData data = new ItemData();
		data.setNumber(itemId);
		data.setLabel(label);
		data.setTotal(this.columnWidth);
		data.setLevel(columnLevel);
		data.setLink(label);
		data.setExtras(item);

		imageView.setFlowTag(data);
		imageView.loadImage();
	}

	/**
	 * Takes the first searchResults entry whose "url" equals imageUrl; with no match, a
	 * ResultHolder holding null is returned. An exception is printed and the activity stays open.
	 */
	public void returnSelected(String imageUrl) {
		try {
			Map data = null;
			for (int i = 0; i < this.searchResults.size(); i++) {
				Map item = (Map) this.searchResults.get(i);
				if (((String) item.get("url")).equals(imageUrl)) {
					data = item;
					break;
				}
			}
			ResultHolder resultHolder = new ResultHolder();
			resultHolder.setValues(data);
			Intent intent = new Intent();
			intent.putExtra("data", resultHolder);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the item's tpldesinfo in a dialog with one dismiss button; nothing is shown when it is
	 * missing or blank.
	 */
	public void showTemplateInfo(Map item) {
		String tpldesinfo = (String) item.get("tpldesinfo");
		if ((tpldesinfo == null) || (tpldesinfo.trim().equals(""))) {
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage((CharSequence) item.get("tpldesinfo"))
				.setPositiveButton("确定", null).show();
	}
}
