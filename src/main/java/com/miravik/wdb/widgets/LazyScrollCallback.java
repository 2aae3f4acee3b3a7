/*
 * Callbacks for scroll changes and for where LazyScrollHandler finds the view once the touch ends.
 */
package com.miravik.wdb.widgets;

/**
 * 可滚动的视图回调
 */
public interface LazyScrollCallback {
    void onScrolled(int l, int t, int oldl, int oldt);
    /** 底部到达 */
    void onBottomReached();
    /** 中部到达 */
    void onMiddleReached();
    /** 顶部到达 */
    void onTopReached();
}
