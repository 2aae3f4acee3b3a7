/*
 * Lets the user pick a template from a hand-built two-column scroll wall with a category spinner.
 * onCreate calls initColumns first, which sizes the columns, allocates per-column arrays, turns
 * off pull-to-refresh, and creates the scroll listener and the handler. It then fills the category
 * lists and calls loadData to fetch every template from HomeTemplateApi.tmplImageQuery. Paging is
 * local: loadNextPage renders the next pageSize slice of items while its start stays below both
 * items.size() and maxCount. selectTemplate finds the chosen URL in allItems and returns that map
 * in a ResultHolder; showDescription shows a template's tpldesinfo text in a dialog.
 */
package com.miravik.wdb.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.View;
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

/**
 * 选取模版
 */
public class TemplateActivity_old extends BaseActivity implements RefreshListener {

    /**
     * items is the list renderItems pages through; allItems is what selectTemplate searches by
     * url, so only a map in allItems can be returned.
     */
    List items = new ArrayList();
    List allItems = new ArrayList();
    int pendingCount;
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

    int colCount = 2;
    private int pageSize = 15;

    /**
     * Starts at 0, so the first loadNextPage call gives page 1 and start index 0.
     */
    int page = 0;
    /**
     * Running item number across pages; each rendered item takes the next value as its view id and
     * ItemData number.
     */
    int loadedCount = 0;

    /**
     * Set from the tpid extra in onCreate; null if the extra is absent.
     */
    String templateId = "";
    /**
     * 过滤分类
     */
    List categoryNames = new ArrayList();
    Map categoryKeys = new HashMap();

    private TemplateActivityLoadListener responseListener = new TemplateActivityLoadListener(
            this);

    /**
     * 下拉框
     */
    private Spinner spinner = null;

    /**
     * 页面容器
     */
    Context context;
    /**
     * These per-column arrays get colCount entries in initColumns; the two item-id arrays start
     * filled with -1.
     */
    int[] columnHeights;
    int[] columnCounts;
    int[] lastItemIds;
    int[] firstItemIds;

    RefreshableView refreshView;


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
    /**
     * Starts at -1, so the start < maxCount test in loadNextPage fails and nothing renders until
     * maxCount is set elsewhere.
     */
    int maxCount = -1;
    int lastCount = 0;

    /**
     * Builds an ImageFlowView from the map's url value and attaches the whole map as extras. The
     * view is not added to any column here; the method only tags it and calls loadImage.
     */
    private void addItemView(Map map, int rowIndex, int number, int level) {
        String url = (String) map.get("url");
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
        data.setExtras(map);

        itemView.setFlowTag(data);
        itemView.loadImage();
    }

    ProgressDialog progressDialog = null;

    /**
     * 初始化列
     */
    final void initColumns() {
        display = this.getWindowManager().getDefaultDisplay();
        // Integer division: a 1080-pixel-wide display with 2 columns gives 540 per column.
        columnWidth = display.getWidth() / colCount;
        columnCounts = new int[colCount];

        // context must be set here before addItemView creates views from it.
        context = this;

        columnItems = new HashMap[colCount];
        lastItemIds = new int[colCount];
        firstItemIds = new int[colCount];
        columnHeights = new int[colCount];
        for (int i = 0; i < colCount; i++) {
            lastItemIds[i] = -1;
            firstItemIds[i] = -1;
            columnItems[i] = new HashMap();

        }

        refreshView = (RefreshableView) findViewById(R.id.rv_image_search_wall);
        scrollView = (LazyScrollView) findViewById(R.id.waterfall_scroll);
        refreshView.setRefreshListener(this);
        // Pull-to-refresh is disabled, so onRefresh runs only if something turns it back on.
        refreshView.setRefreshEnabled(false);
        scrollView.getView();
        scrollView.setOnScrollListener(new TemplateOldScrollListener(this));
        container = (LinearLayout) findViewById(R.id.waterfall_container);
        handler = new TemplateOldHandler(this);
        // Looks the container up again if the first lookup returned null, before each column is
        // added.
        this.columns = new ArrayList();
        for (int i = 0; i < colCount; i++) {
            LinearLayout itemLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemLayout.setPadding(2, 2, 2, 2);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setLayoutParams(params);
            columns.add(itemLayout);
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
        // With pageSize 15 and page 2, indexes 15 to 29 are rendered, cut short by items.size();
        // with 2 columns, loadedCount 3 lands in row 2.
        int start = (page - 1) * pageSize;
        int len = items.size();

        for (int i = start, max = pageSize * page; i < max && i < len; ) {
            loadedCount++;
            int row = (int) Math.ceil((double) loadedCount / (double) colCount);
            addItemView((Map) items.get(i), row, loadedCount, 1);
            i++;
        }
        container.computeScroll();
        // Hiding and then showing the container after computeScroll makes it lay out again with
        // the new items.
        container.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        scrollView.computeScroll();
    }

    private void loadData() {
        Toast.makeText(this, "正在搜索...", Toast.LENGTH_SHORT).show();
        HttpHelper.getWithParams(HomeTemplateApi.tmplImageQuery,
                HttpHelper.toMap(), responseListener, responseListener);
    }

    private boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 加载下一页模版
     */
    public void loadNextPage() {
        if (isSdCardMounted()) {
            // page grows even when nothing renders. With 30 items and maxCount 30, page 3 gives
            // start 30, fails both tests, and shows the toast.
            page++;
            int start = (page - 1) * pageSize;
            if (start < items.size() && start < maxCount) {
                renderItems();
            } else {
                Toast.makeText(this, "已没有更多图片", Toast.LENGTH_SHORT).show();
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

    /**
     * 选择模版
     */
    public void selectTemplate(String link) {
        try {
            // If no url matches link, map stays null and a null is put in the ResultHolder. A map
            // whose url is null throws in the comparison; the catch logs it, and finish is never
            // reached.
            Map map = null;
            for (int i = 0; i < allItems.size(); i++) {
                Map item = (Map) allItems.get(i);
                if (((String) item.get("url")).equals(link)) {
                    map = item;
                    break;
                }
            }
            ResultHolder data = new ResultHolder();
            data.setValues(map);
            Intent intent = new Intent();
            intent.putExtra("data", data);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看说明
     */
    public void showDescription(Map map) {
        String descript = (String) map.get("tpldesinfo");
        // The dialog shows only for a non-blank description; null or whitespace-only text does
        // nothing.
        if (descript != null && !descript.trim().equals("")) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(
                            (CharSequence) map.get("tpldesinfo"))
                    .setPositiveButton("确定", null).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_icon_image_wall);
        templateId = getIntent().getStringExtra("tpid");
        // initColumns must run before loadData so the handler and containers exist when results
        // arrive.
        initColumns();
        this.spinner = (Spinner) findViewById(R.id.sp_icon_image_Spinner);
        spinner.setOnItemSelectedListener(new TemplateFilterListener(
                this));
        typeAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item);
        typeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(typeAdapter);
        categoryNames.add("全部模版");
        categoryNames.add("我选中的模版");
        categoryNames.add("可显示两级分类");
        categoryNames.add("支持幻灯片");
        categoryNames.add("支持自定义背景");
        categoryNames.add("带缩略图");
        categoryNames.add("半透明版块");
        // This list has eight categories; each name added here needs a matching categoryKeys entry
        // below.
        categoryNames.add("支持横向滑动");
        categoryKeys.put("全部模版", "all");
        categoryKeys.put("我选中的模版", "ck");
        categoryKeys.put("可显示两级分类", "sub");
        categoryKeys.put("支持幻灯片", "focu");
        categoryKeys.put("支持自定义背景", "bg");
        categoryKeys.put("带缩略图", "thumb");
        categoryKeys.put("半透明版块", "filt");
        categoryKeys.put("支持横向滑动", "silp");
        loadData();

    }

    /**
     * The spinner adapter, created in onCreate; no entries are added to it in this class.
     */
    ArrayAdapter typeAdapter;


}
