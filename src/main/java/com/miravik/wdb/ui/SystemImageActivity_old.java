/*
 * Searches system images and lets the user pick one, laying results out by hand in a scroll view
 * of vertical LinearLayout columns. onCreate calls initColumns before anything else; it sizes
 * columns to the screen width divided by colCount2, allocates the per-column tracking arrays, and
 * creates the scroll listener and the handler that item views use. loadPage requests one page from
 * ImageApi.querySysimg through responseListener. renderItems turns the current page's slice of
 * items into ImageFlowView items that load their own images. selectImage returns the chosen URL
 * under imageUrl with RESULT_OK.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.HttpHelper;
import com.miravik.wdb.net.ImageApi;
import com.miravik.wdb.ui.base.BaseActivity;
import com.miravik.wdb.widgets.DropEditText;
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
 * 搜索并选取系统图片
 */
public class SystemImageActivity_old extends BaseActivity implements RefreshListener {

    /**
     * Column count that initColumns and renderItems use for widths, array sizes and row numbers.
     */
    int colCount2 = 2;
    private int pageSize = 15;
    int currentPage = 1;
    int maxPage = 0;
    /**
     * Running item number across pages; each rendered item takes the next value as its view id and
     * ItemData number.
     */
    int loadedCount = 0;
    /**
     * Decides in loadNextPage whether to request the current page or advance first; this class
     * never assigns it.
     */
    boolean isLoaded = false;
    int colCount;
    /**
     * 滚动容器
     */
    LazyScrollView scrollView;
    /**
     * 内容容器
     */
    private LinearLayout container;
    /**
     * 滚动列
     */
    ArrayList<LinearLayout> columns;
    /**
     * 屏幕显示
     */
    private Display display;
    /**
     * Created in initColumns and handed to every ImageFlowView; onRefresh posts messages to it.
     */
    Handler handler;
    /**
     * 列宽
     */
    private int columnWidth;
    /**
     * 查询结果集
     */
    List items = new ArrayList();
    private SystemImageOldLoadListener responseListener = new SystemImageOldLoadListener(this);
    /**
     * 页面容器
     */
    Context context;
    /**
     * These per-column arrays get colCount2 entries in initColumns; the two item-id arrays start
     * filled with -1.
     */
    int[] columnHeights;
    int[] columnCounts;
    int[] lastItemIds;
    int[] firstItemIds;


    DropEditText searchEdit = null;
    private ImageButton searchButton = null;

    RefreshableView refreshView;

    String searchKey;

    /**
     * Linear scan for the index of the smallest height; ties keep the lower index, so {120, 80,
     * 80} gives 1, and an empty array gives 0.
     */
    int shortestColumn(int[] columnHeights) {
        int min = 0;
        for (int i = 0, len = columnHeights.length; i < len; i++) {
            if (columnHeights[i] < columnHeights[min]) {
                min = i;
            }
        }
        return min;
    }


    HashMap<Integer, Integer>[] columnItems = null;
    int lastColumn = -1;

    /**
     * Builds an ImageFlowView for one result map, using the URL under logourl as both label and
     * link and the column width as total. This method adds the view to no column; it only tags the
     * view and calls loadImage.
     */
    private void addItemView(Map map, int rowIndex, int number, int level) {
        String url = (String) map.get("logourl");
        final ImageFlowView itemView = new ImageFlowView(context);
        itemView.setRowIndex(rowIndex);
        itemView.setId(number);
        itemView.setHandler(handler);

        ItemData data = new ItemData();
        data.setNumber(number);
        data.setLabel(url);

        data.setTotal(columnWidth);
        data.setLevel(level);
        data.setLink(url);

        itemView.setFlowTag(data);
        itemView.loadImage();
    }

    int itemCount = 0;

    ProgressDialog progressDialog = null;

    private void loadData() {
        SystemImageOldKeywordListener keywordListener = new SystemImageOldKeywordListener(this);
        HttpHelper.getWithParams(ImageApi.queryTag, HttpHelper.toMap(),
                keywordListener,
                keywordListener);
    }

    /**
     * 初始化列
     */
    final void initColumns() {
        display = this.getWindowManager().getDefaultDisplay();
        // Integer division: a 1080-pixel-wide display with 2 columns gives 540 per column.
        columnWidth = display.getWidth() / colCount2;
        columnCounts = new int[colCount2];
        // context must be set here before addItemView creates views from it.
        context = this;

        columnItems = new HashMap[colCount2];
        lastItemIds = new int[colCount2];
        firstItemIds = new int[colCount2];
        columnHeights = new int[colCount2];
        for (int i = 0; i < colCount2; i++) {
            lastItemIds[i] = -1;
            firstItemIds[i] = -1;
            columnItems[i] = new HashMap();
        }

        refreshView = (RefreshableView) findViewById(R.id.rv_image_search_wall);
        scrollView = (LazyScrollView) findViewById(R.id.waterfall_scroll);
        // Registers this activity so pull-to-refresh calls onRefresh.
        refreshView.setRefreshListener(this);
        //关注滚动
        scrollView.getView();
        scrollView.setOnScrollListener(new SystemImageOldScrollListener(this));

        container = (LinearLayout) findViewById(R.id.waterfall_container);
        handler = new SystemImageOldHandler(this);

        columns = new ArrayList();
        for (int i = 0; i < colCount2; i++) {
            LinearLayout itemLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemLayout.setPadding(2, 2, 2, 2);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(params);
            columns.add(itemLayout);
            // Looks the container up again if the first lookup returned null, before each column
            // is added.
            if (container == null) {
                container = (LinearLayout) findViewById(R.id.waterfall_container);
            }
            container.addView(itemLayout);
        }
    }

    /**
     * 压入显示层
     */
    final void renderItems() {
        // Renders only the current page's slice: with pageSize 15 and currentPage 2, indexes 15 to
        // 29, cut short by items.size().
        int start = (currentPage - 1) * pageSize;
        int len = items.size();

        for (int i = start, max = pageSize * currentPage; i < max && i < len; ) {
            loadedCount++;
            // Row is the running count divided by columns, rounded up: loadedCount 3 with 2
            // columns gives row 2.
            int row = (int) Math.ceil((double) loadedCount / (double) colCount2);
            addItemView((Map) items.get(i), row, loadedCount, 1);
            i++;
        }
    }

    /**
     * 执行查询
     */
    private void loadPage() {
        // A null key becomes empty, so the sk parameter is always sent.
        if (searchKey == null) {
            searchKey = "";
        }
        Map params = HttpHelper.toMap("page", currentPage + "", "sk", searchKey);
        Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT).show();
        HttpHelper.getWithParams(ImageApi.querySysimg,
                params,
                responseListener, responseListener);
    }

    private boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 加载下一项
     */
    public void loadNextPage() {
        // 判断SD卡是否存在
        if (isSdCardMounted()) {

            // Before a page has loaded, the current page is requested again without advancing.
            if (!isLoaded) {
                loadPage();
            } else {
                // Advances before the bound check. For example, with page 4 and maxPage 4, the
                // page becomes 5, 5 <= 4 fails, and the toast shows.
                currentPage++;
                int start = (currentPage - 1) * pageSize;
                int len = items.size();
                if (currentPage <= maxPage) {
                    loadPage();
                } else {
                    Toast.makeText(this, "已没有更多图片", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "未发现SD卡", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onRefresh(RefreshableView view) {
        // The 1 ms and 100 ms delays make the handler receive message 2 before message 3.
        handler.sendEmptyMessageDelayed(2, 1);
        handler.sendEmptyMessageDelayed(3, 100);
    }

    public void selectImage(String url) {
        try {

            // Returns the URL under the imageUrl extra with RESULT_OK and closes the activity.
            Intent data = new Intent();
            data.putExtra("imageUrl", url);
            setResult(RESULT_OK, data);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_system_image_fall);
        // initColumns runs before the views below are looked up, so the handler and refresh view
        // exist before loadData starts a request.
        initColumns();
        this.searchEdit = (DropEditText) findViewById(R.id.search_edit);
        this.searchButton = (ImageButton) findViewById(R.id.search_button);

        searchEdit.requestFocus();
        searchButton.setOnClickListener(new SystemImageOldSearchClickListener(this));

        String initValue = getIntent().getStringExtra("initValue");

        if (initValue != null) {
            searchEdit.setText(initValue);
        }
        loadData();
    }
}
