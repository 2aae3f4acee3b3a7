/*
 * Callback that asks for more data, given the WaterFall's current page counter.
 */
package com.miravik.wdb.widgets.waterfall;

/**
 * 加载更多事件监听器
 */
public interface OnLoadMoreListener {
    void onLoadMore(int page);
}
