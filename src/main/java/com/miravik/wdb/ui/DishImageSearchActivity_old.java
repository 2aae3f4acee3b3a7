/*
 * Builds a multi-column image wall by hand for searching dish pictures. initColumns gives each of
 * colCount vertical LinearLayouts an equal share of the screen width and adds them to the
 * container. layoutItems turns the current page slice of items into ImageFlowView tiles. Page
 * requests go through loadPage with ImageSearchCallback. Per-column arrays hold heights, first and
 * last ids and maximum Y, and findShortestColumn picks the lowest height. Pull-to-refresh posts
 * messages to ImageSearchHandler, and selectImage returns a chosen URL under "imageUrl".
 * initColumns has to run before any tile is added, because it sets context, columnWidth and
 * handler2.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.RepastApi;
import com.miravik.wdb.ui.base.BaseActivity;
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

/**
 * 用于搜索图片.
 */
public class DishImageSearchActivity_old extends BaseActivity implements RefreshListener {

	/**
	 * Screen width divided by colCount; for example, 1080 / 2 = 540 per column.
	 */
	private int columnWidth; 
	int colCount = 2; // 列数
	private int pageSize = 15; // 页大小
	
	Context context;
	private Display display;	// 获取屏幕高宽
	
	ArrayList columns; // 列容器
	/**
	 * One slot per column, sized in initColumns.
	 */
	int[] columnHeights;
	int[] columnFirstIds;
	int[] columnLastIds;
	int[] columnMaxY;
	HashMap[] columnItems;
	
	/**
	 * The full result list across all pages; layoutItems reads one page slice of it by index.
	 */
	List items = new ArrayList();
	LazyScrollView scrollView;
	/**
	 * A running count of tiles added, used as each tile's order and id and to work out its row.
	 */
	int itemCount = 0;

	int currentPage = 1;
	/**
	 * Starting at 0 means loadNextPage refuses until totalPages has been set above currentPage.
	 */
	int totalPages = 0;
	
	RefreshableView refreshView;
	
	private Handler handler2;
	
	int columnCount;
	private LinearLayout container;
	
	/**
	 * 计算最短列.
	 * 
	 * @param columnHeightArray
	 * @return int
	 */
	int findShortestColumn(int[] columnHeightArray) {
		// Returns the index of the first smallest height, so ties keep the lower index; for {300,
		// 120, 120} it returns 1, and an empty array returns 0.
		int columnIndex = 0;
		for (int i = 0, j = columnHeightArray.length; i < j; i++) {
			if (columnHeightArray[i] < columnHeightArray[columnIndex]) {
				columnIndex = i;
			}
		}
		
		return columnIndex;
	}
	
	/**
	 * 添加一张图片.
	 * 
	 * @param image
	 */
	private void addImageItem(Map image, int rowIndex, int order, int siteId) {
		// The "logourl" value is used as both the label and the link of the tile's ItemData.
		String link = (String) image.get("logourl");
		ImageFlowView flowView = new ImageFlowView(context);// 新建图片区域对象
		flowView.setRowIndex(rowIndex);
		flowView.setId(order);
		flowView.setHandler(handler2);

		ItemData data = new ItemData();
		data.setNumber(order);
		data.setLabel(link);
		// Each tile receives the column width as its total, together with its order number and
		// siteId as level.
		data.setTotal(columnWidth); // 等于列宽
		data.setLevel(siteId);
		data.setLink(link);
		flowView.setFlowTag(data);
		flowView.loadImage();
	}
	
	/**
	 * 动态创建图片列.
	 */
	final void initColumns() {
		display = this.getWindowManager().getDefaultDisplay();// 获取屏幕信息
		// Uses integer division, so an odd screen width such as 1081 also gives 540.
		columnWidth = display.getWidth() / colCount;// 列宽 = 屏幕宽 / 显示列数
		columnHeights = new int[colCount];
		context = this;
		columnItems = new HashMap[colCount];
		columnLastIds = new int[colCount];
		columnFirstIds = new int[colCount];
		columnMaxY = new int[colCount];
		
		// First and last ids start at -1, and each column gets an empty item map.
		for (int i = 0; i < colCount; i++) {
			columnLastIds[i] = -1;
			columnFirstIds[i] = -1;
			columnItems[i] = new HashMap();
		}
		
		refreshView = (RefreshableView) this.findViewById(R.id.rv_image_search_wall);
		scrollView = (LazyScrollView) this.findViewById(R.id.waterfall_scroll);
		refreshView.setRefreshListener(this);
		
		scrollView.getView();
		scrollView.setOnScrollListener(new DishImageSearchOldScrollListener(this));
		
		container = (LinearLayout) this.findViewById(R.id.waterfall_container);// 初始化列表容器
		// The handler is created here, so tiles built before initColumns would get a null handler.
		handler2 = new ImageSearchHandler(this);
		columns = new ArrayList();
		
		int i = 0;
		for (i = 0; i < colCount; i++) {// 创建各列
			LinearLayout col = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			col.setPadding(2, 2, 2, 2);
			col.setOrientation(LinearLayout.VERTICAL);
			col.setLayoutParams(layoutParams);
			columns.add(col);
			// Looks the container up again if it is null, before each column is added to it.
			if (container == null) {
				container = (LinearLayout) this.findViewById(R.id.waterfall_container);
			}
			container.addView(col);
		}
	}
	
	/**
	 * 加载图片数据.
	 */
	final void layoutItems() {
		
		Map item;
		
		// For pageSize 15 and currentPage 2, the loop covers indexes 15 to 29 and stops early when
		// items has fewer entries.
		int startPosition = (currentPage - 1) * pageSize;
		
		int limit = pageSize * currentPage;
		int listSize = items.size();
		
		for (int i = startPosition; i < limit; i++) {
			
			if (i >= listSize) {
				break;
			}
			
			itemCount++;
			
			item = (Map) items.get(i);
			
			// The row is ceil(itemCount / colCount), so with two columns tiles 1 and 2 are row 1
			// and tile 3 is row 2; itemCount is not reset between pages.
			addImageItem(item, (int) Math.ceil((double)itemCount / colCount), itemCount, 1);
		}
	}
	
	/**
	 * 加载新页数据, 是异步.
	 */
	final void loadPage() {
		// A null key is sent as an empty search string.
		if (searchKey == null) {
			searchKey = "";
		}
		
		String url = RepastApi.searchDishImage;
		Map params = HttpHelper.toMap("page", ""+currentPage, "sk", searchKey);
		
		Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
		
		HttpHelper.getWithParams(url, params, dataListener, dataListener);
	}
	
	public void loadNextPage() {
		if (currentPage >= totalPages) {
			Toast.makeText(this, "已没有更多图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// The page is advanced before the request is sent.
		currentPage++;
		loadPage();
	}

	/**
	 * 下拉刷新.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		// Posts message 2 after 1 ms and message 3 after 100 ms, so the handler receives them in
		// that order.
		handler2.sendEmptyMessageDelayed(2, 1);
		handler2.sendEmptyMessageDelayed(3, 100);
	}
	
	int selectedIndex = -1;
	
	int lastLoadedCount = 0;
	
	ProgressDialog progressDialog = null;
	
	/**
	 * Returns the picked URL under "imageUrl" with RESULT_OK; if anything throws, the trace is
	 * printed.
	 */
	public void selectImage(String image) {
		try {
			Intent intent = new Intent();
			intent.putExtra("imageUrl", image);
			this.setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_wall);

		// The columns are built before the search widgets are looked up.
		initColumns();
		
		searchEdit = (AutoClearEditText) this.findViewById(R.id.search_edit);
		searchButton = (ImageButton) this.findViewById(R.id.search_button);
		
		searchEdit.requestFocus();
		
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		String initKey = this.getIntent().getStringExtra("name");
		if (initKey != null) {
			searchEdit.setText(initKey);
		}
		
	}
	
	/**
	 * These field initializers run when the object is constructed, before onCreate, so
	 * dataListener is set before loadPage can run.
	 */
	private SearchClickListener searchClickListener = new SearchClickListener(this);
	private ImageSearchCallback dataListener = new ImageSearchCallback(this);
	
	AutoClearEditText searchEdit = null;
	String searchKey;
	
	private ImageButton searchButton = null;
}
