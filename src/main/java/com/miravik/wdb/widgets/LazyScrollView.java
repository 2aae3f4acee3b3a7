/*
 * Passes every scroll change to the callback, if set, and once getView has found a content child,
 * installs a touch listener that sends the end of a touch to LazyScrollHandler.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可回调滚动位置的 ScrollView：滚动时回调 onScrolled，手指抬起后由 LazyScrollHandler
 * 判断到达底部、顶部或中部。
 */
public class LazyScrollView extends ScrollView {

    View contentView;
    LazyScrollCallback scrollCallback;
    Handler handler = new LazyScrollHandler(this);

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 取得内容视图并开始监听手指抬起
     */
    public void getView() {
        // Call getView after the content child has been added; with no child, no touch listener is
        // installed and the end of a scroll is never reported.
        this.contentView = getChildAt(0);
        if (this.contentView != null) {
            setOnTouchListener(new ScrollEndTouchListener(this));
        }
    }

    public void setOnScrollListener(LazyScrollCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a callback, scroll changes are only handled by ScrollView.
        if (scrollCallback != null) {
            scrollCallback.onScrolled(l, t, oldl, oldt);
        }
    }
}
