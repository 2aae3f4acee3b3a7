/*
 * Shows footer-menu templates as images in a two-column waterfall and hands the chosen template
 * back to the caller as the activity result. onCreate reads the caller's "radiogroupid", builds
 * the column layouts, fills the two style choices and then sends the template request, whose
 * response goes to searchCallback. appendItems turns one page of the items list into ImageFlowView
 * entries, and loadMore moves to the next page. When a template is picked, onTemplateSelected
 * finds it by url in templates and returns it either directly or after a confirmation dialog.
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
import com.miravik.wdb.net.FooterMenuApi;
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

public class FooterMenuTemplateActivity_old extends BaseActivity implements RefreshListener {

	/**
	 * Source for the waterfall: appendItems reads it in slices of pageSize, and each map's "url"
	 * becomes the image address.
	 */
	List<Map> items = new ArrayList<Map>();
	/**
	 * Searched by "url" in onTemplateSelected, and the first match becomes the returned result.
	 */
	List<Map> templates = new ArrayList<Map>();

	private LinearLayout container;
	/**
	 * 采用瀑布流的列数
	 */
	int columnTotal = 2;
	/**
	 * 列宽
	 */
	private int columnWidth;
	/**
	 * Per-column state arrays, each sized columnTotal by initColumns; the row and item id arrays
	 * start at -1.
	 */
	int[] columnCounts;
	int[] columnHeights;
	int[] columnRowIds;
	int[] columnItemIds;
	/**
	 * 瀑布流各列的布局
	 */
	ArrayList<LinearLayout> columnLayouts;
	LazyScrollView scrollView;
	/**
	 * 刷新容器
	 */
	RefreshableView refreshView;
	/**
	 * 瀑布流图片项使用的handler
	 */
	Handler handler3;
	/**
	 * Set to this in initColumns, and used to construct each ImageFlowView.
	 */
	Context context;

	private int pageSize = 15;
	/**
	 * pageNumber starts at 0 and loadMore raises it before any items are read. itemCounter counts
	 * items added across all pages and gives each view its id.
	 */
	int pageNumber = 0, itemCounter = 0;
	private Display display;

	// 调用方传入的 radiogroupid
	String menuLevel = "";

	ArrayAdapter styleAdapter;

	int pageCount;

	/**
	 * 风格对应的名称
	 */
	List<String> styleNames = new ArrayList<String>();
	/**
	 * Maps each style display name to its request code, "all" or "ck".
	 */
	Map<String, String> styleCodes = new HashMap<String, String>();
	/**
	 * 搜索结果的回调
	 */
	private FooterMenuOldResponseListener searchCallback = new FooterMenuOldResponseListener(this);
	private Spinner styleSpinner = null;

	/**
	 * 显示Toast 后搜索
	 */
	private void startSearch() {
		Toast.makeText(this, "正在搜索...", Toast.LENGTH_SHORT).show();
		// The same listener object is passed for both listener arguments of the request.
		HttpHelper.getWithParams(FooterMenuApi.footerMenuChooseTmpl, HttpHelper.toMap(), searchCallback, searchCallback);
	}

	/**
	 * 初始化照片墙
	 */
	final void initColumns() {
		display = getWindowManager().getDefaultDisplay();
		// Each column gets an equal share of the screen width, e.g. 1080 px / 2 = 540 px; integer
		// division drops any remainder.
		columnWidth = display.getWidth() / columnTotal;
		columnCounts = new int[columnTotal];
		context = this;

		// columnItems is declared at the end of the class; this is where it gets one empty map per
		// column.
		columnItems = new HashMap[columnTotal];
		columnItemIds = new int[columnTotal];
		columnRowIds = new int[columnTotal];
		columnHeights = new int[columnTotal];
		for (int pos = 0; pos < columnTotal; pos++){
			columnItemIds[pos] = -1;
			columnRowIds[pos] = -1;
			columnItems[pos] = new HashMap();
		}

		refreshView = (RefreshableView) findViewById(R.id.rv_image_search_wall);
		scrollView = (LazyScrollView) findViewById(R.id.waterfall_scroll);
		refreshView.setRefreshListener(this);

		// Pull-to-refresh is turned off here even though this activity is registered as its
		// listener.
		refreshView.setRefreshEnabled(false);
		scrollView.getView();

		scrollView.setOnScrollListener(new FooterMenuOldScrollListener(this));

		container = (LinearLayout) findViewById(R.id.waterfall_container);

		handler3 = new FooterMenuOldHandler(this);
		columnLayouts = new ArrayList<LinearLayout>();
		/*----------瀑布流列 布局----------*/
		for (int j = 0; j < columnTotal; j++) {
			LinearLayout localLinearLayout = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			localLinearLayout.setPadding(2, 2, 2, 2);
			localLinearLayout.setOrientation(LinearLayout.VERTICAL);
			localLinearLayout.setLayoutParams(params);
			columnLayouts.add(localLinearLayout);
			// container is also looked up before the loop; this check only matters if that lookup
			// returned null.
			if (container == null)
				container = (LinearLayout) findViewById(R.id.waterfall_container);
			container.addView(localLinearLayout);
		}

	}

	/**
	 * 追加模板的信息到瀑布流的照片墙
	 */
	final void appendItems() {
		// Page window: for pageNumber 2 and pageSize 15 the loop covers indices 15 to 29, and it
		// stops early at items.size(). With pageNumber 0 the upper bound is 0, so nothing is
		// added.
		int skipCount = (pageNumber - 1) * pageSize;
		int total = items.size();
		for (int start = skipCount; start < (pageSize * pageNumber) && start < total; start ++){
			itemCounter ++ ;
			Map data = items.get(start);
			// itemCounter is raised first, so ids start at 1. Row = ceil(itemCounter /
			// columnTotal), e.g. item 3 of 2 columns → row 2.
			addImageFlowView(data, (int) Math.ceil((double) itemCounter / columnTotal), itemCounter, 1);
		}
	}

	/********* 添加列表项到照片墙 ***************/
	private void addImageFlowView(Map data, int rowIndex, int itemId, int urlType) {
		String url = (String) data.get("url");
		ImageFlowView iv = new ImageFlowView(context);
		iv.setRowIndex(rowIndex);
		iv.setId(itemId);
		iv.setHandler(handler3);
		ItemData item = new ItemData();
		item.setNumber(itemId);
		item.setLabel(url);
		// Carries the column width as the item's total, alongside the url given as both label and
		// link.
		item.setTotal(columnWidth);
		item.setLevel(urlType);
		item.setLink(url);
		item.setExtras(data);
		iv.setFlowTag(item);
		iv.loadImage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_icon_image_wall);

		// May be null if the extra is absent. onTemplateSelected then fails in Integer.parseInt
		// and only prints the exception.
		menuLevel = getIntent().getStringExtra("radiogroupid");

		// Runs before startSearch, so handler3 and the column layouts exist before any response
		// arrives.
		initColumns();

		styleSpinner = (Spinner) findViewById(R.id.sp_icon_image_Spinner);
		styleSpinner.setOnItemSelectedListener(new FooterMenuOldSpinnerListener(this));
		styleAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
		styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		styleSpinner.setAdapter(styleAdapter);
		styleNames.add("全部风格样式");
		styleNames.add("我选中的样式");
		styleCodes.put("全部风格样式", "all");
		styleCodes.put("我选中的样式", "ck");
		//提交搜索

		startSearch();
	}

	/**
	 * 返回列表中最小值的位置
	 */
	private int indexOfMin(int[] paramArrayOfInt) {
		// Returns the first smallest element, so ties go to the lower index, e.g. {120, 80, 80} →
		// 1. An empty array returns 0.
		int len = paramArrayOfInt.length;
		int pos = 0;
		for (int i = 0; i < len; i++) {
			if (paramArrayOfInt[i] < paramArrayOfInt[pos]) {
				pos = i;
			}
		}
		return pos;
	}

	/**
	 * 供瀑布流handler取得列表中最小值的位置
	 */
	static int minIndexOf(FooterMenuTemplateActivity_old activity, int[] values) {
		// Static bridge that lets the waterfall handler call the private indexOfMin.
		return activity.indexOfMin(values);
	}

	public void loadMore() {
		pageNumber += 1;
		int skipCount = (pageNumber-1) * pageSize;
		// maxCount starts at -1, so until it is set higher every call ends in the "no more
		// templates" toast. Each failed call still leaves pageNumber raised.
		if (skipCount < items.size() && skipCount < maxCount){
			appendItems();
		} else {
			Toast.makeText(this, "已没有更多模板", Toast.LENGTH_SHORT).show();
		}
	}

	int maxCount = -1;

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		// Posts messages 2 and 3 to the waterfall handler, 1 ms and 100 ms from now.
		handler3.sendEmptyMessageDelayed(2, 1);
		handler3.sendEmptyMessageDelayed(3, 100);
	}

	ProgressDialog progressDialog = null;

	public void onTemplateSelected(String fileName) {
		try {
			Map map = new HashMap();
			// Copies the first template whose url equals fileName. If none matches, map stays
			// empty and the parse below throws on the null "radiogroupid".
			for (int i = 0; i < templates.size(); i ++){
				Map item = templates.get(i);
				if (((String)item.get("url")).equals(fileName)){
					map.putAll(item);
					break;
				}
			}

			int level = Integer.parseInt((String)map.get("radiogroupid"));
			// A caller level above 8 combined with a template level of 8 or less needs
			// confirmation first, e.g. caller 9 with template 8. The positive button receives the
			// same map.
			if (Integer.parseInt(menuLevel) > 8 && level <= 8){ //由3级变2级提示
				new AlertDialog.Builder(FooterMenuTemplateActivity_old.this)
						.setTitle("确认")
						.setMessage("您选择的样式不支持二级菜单，可能导致二级菜单不可用，确定是否还要继续？")
						.setPositiveButton("确认", new FooterMenuOldDialogClickListener(this, map))
						.setNegativeButton("取消", null)
						.show();
			} else {
				returnResult(map);
			}

			return;
		} catch (Exception e) {
			// Any failure is only printed: no result is set and the activity stays open.
			e.printStackTrace();
		}
	}

	public void returnResult(Map params){
		// The caller reads the chosen template's map from the ResultHolder stored under "data",
		// together with RESULT_OK.
		ResultHolder resultHolder = new ResultHolder();
		resultHolder.setValues(params);
		Intent intent = new Intent();
		intent.putExtra("data", resultHolder);
		setResult(RESULT_OK, intent);
		finish();
	}

	HashMap<Integer, Integer>[] columnItems = null;
}
