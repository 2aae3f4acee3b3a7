/*
 * Lays rows out as a multi-column scrolling grid. reload builds one vertical column per colCount,
 * each itemWidth wide. addItems marks rows pending and builds their items on one background
 * thread; built items come back through itemHandler, and addItem places each still-pending one in
 * the shortest column, tracked in colHeights. clear empties pending and queued messages, so work
 * started earlier is dropped. Scrolling is debounced through scrollHandler before the bottom is
 * checked.
 */
package com.miravik.wdb.widgets.waterfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 瀑布流视图：ScrollView 内一个横向 LinearLayout，每列一个纵向 LinearLayout。
 * 新的 Item 总是加在最短的一列，滚动到底部时回调加载下一页。
 */
public class WaterFall extends ScrollView {

    /**
     * 列数
     */
    private int colCount = 3;

    /**
     * 每页条数，用于 (List, int) 形式的分页
     */
    private int pageCount = 15;

    /**
     * 列宽，即 Item 宽度
     */
    int itemWidth;

    /**
     * 用于在每行数据中提取图片地址的键
     */
    String urlKey = "url";

    int itemBackgroundColor = Color.WHITE;

    OnItemLongClickListener itemLongClickListener;

    OnItemClickListener itemClickListener;

    OnLoadMoreListener loadMoreListener;

    /**
     * 已加载的页数
     */
    int page = 0;

    /**
     * 接收 ItemBuildTask 创建好的 Item
     */
    Handler itemHandler;

    private ScrollHandler scrollHandler;

    private List<LinearLayout> columns = new ArrayList<LinearLayout>();

    /**
     * 各列当前高度
     */
    private int[] colHeights = new int[0];

    /**
     * 已交给后台线程、尚未加入的行；clear() 之后，之前的线程建好的 Item 不再加入
     */
    private Set<Object> pending = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public WaterFall(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHandler = new ItemHandler(this);
        scrollHandler = new ScrollHandler(this, this);
        reload();
    }

    /**
     * 按列数重建列容器，清空所有 Item
     */
    void reload() {
        removeAllViews();
        // Integer division: a 1080-pixel screen with 3 columns gives 360 each; any remainder stays
        // empty on the right.
        itemWidth = getResources().getDisplayMetrics().widthPixels / colCount;
        // All heights restart at zero, so the first items go to columns 0, 1, 2 in turn.
        colHeights = new int[colCount];
        columns.clear();
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < colCount; i++) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            container.addView(column, new LinearLayout.LayoutParams(itemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            columns.add(column);
        }
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * 把 Item 加到最短的一列
     */
    void addItem(WaterFallItem item) {
        // pending compares rows by identity; an item whose row was cleared, or was never added
        // through addItems, is dropped here, and removing the row stops a second add of the same
        // row.
        if (!pending.remove(item.getImageData())) {
            return;
        }
        // Ties go to the lowest index: heights {200, 150, 150} put the item in column 1.
        int min = 0;
        for (int i = 0; i < colHeights.length; i++) {
            if (colHeights[i] < colHeights[min]) {
                min = i;
            }
        }
        columns.get(min).addView(item);
        colHeights[min] += item.getViewHeight();
    }

    int getMaxColHeight() {
        int max = 0;
        for (int h : colHeights) {
            if (h > max) {
                max = h;
            }
        }
        return max;
    }

    /**
     * 添加一页数据；firstPage 为 true 时先清空原有的 Item。
     * 每行在后台线程中依次创建（加载图片），再交给 itemHandler 加入列中。
     */
    public void addItems(boolean firstPage, List rows) {
        if (firstPage) {
            clear();
        }
        // After clear sets page to 0, the first page leaves it at 1; each later call adds one.
        page++;
        // Rows enter pending before the thread starts, so addItem finds them once their items are
        // built.
        pending.addAll(rows);
        final List<Runnable> tasks = new ArrayList<Runnable>();
        for (int i = 0; i < rows.size(); i++) {
            tasks.add(new ItemBuildTask(this, (Map) rows.get(i), i % colCount));
        }
        // One thread per call runs the page's tasks in order, so items are built one after
        // another.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Runnable task : tasks) {
                    task.run();
                }
            }
        }).start();
    }

    public void setItems(boolean firstPage, List rows) {
        addItems(firstPage, rows);
    }

    public void showImages(boolean firstPage, List rows) {
        addItems(firstPage, rows);
    }

    /**
     * 从 all 的 start 处起添加一页（pageCount 条）
     */
    public void addItems(List all, int start) {
        // Clamps the page end: 40 rows with start 30 and pageCount 15 take rows 30 to 39.
        int end = Math.min(start + pageCount, all.size());
        addItems(false, new ArrayList(all.subList(start, end)));
    }

    public void setItems(List all, int start) {
        addItems(all, start);
    }

    public void showItems(List all, int start) {
        addItems(all, start);
    }

    public void loadPage(List all, int start) {
        addItems(all, start);
    }

    /**
     * 清空所有 Item，页数归零
     */
    public void clear() {
        // Removing queued messages and emptying pending keep an earlier page out: a task still
        // running afterwards has its row missing from pending, so addItem drops its item.
        itemHandler.removeMessages(0);
        pending.clear();
        page = 0;
        reload();
    }

    public void reset() {
        clear();
    }

    /**
     * 回收所有 Item 的图片
     */
    public void release() {
        for (LinearLayout column : columns) {
            for (int i = 0; i < column.getChildCount(); i++) {
                // Every column child is a WaterFallItem, as addItem adds nothing else to columns.
                WaterFallItem item = (WaterFallItem) column.getChildAt(i);
                Bitmap bmp = item.getImageBmp();
                // The item lets go of the bitmap before it is recycled, and an already recycled
                // one is skipped.
                item.setImageBmp(null);
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
    }

    public void recycle() {
        release();
    }

    public void start() {
        reload();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 停止滚动 200ms 后由 ScrollHandler 检查是否到达底部
        scrollHandler.removeMessages(1);
        scrollHandler.sendEmptyMessageDelayed(1, 200);
    }

    public void setColCount(int colCount) {
        // Rebuilding drops all shown items, while pending and page stay, so later built items
        // still arrive.
        this.colCount = colCount;
        reload();
    }

    public void setPageCount(int pageCount) {
        // Applies from the next (List, int) call on.
        this.pageCount = pageCount;
    }

    public void setImageUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setLoadNextPageListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setFallBackgroundColor(int color) {
        this.itemBackgroundColor = color;
    }
}
