/*
 * ScrollView variant that moves its single child and an externally supplied header ImageView when
 * a drag continues at a scroll edge. The child moves a third of the finger movement and the image
 * a sixth, and both animate back on release. onTouchEvent passes events to dispatchTouch before
 * normal scrolling: DOWN records the image bounds, MOVE displaces the views and UP resets them.
 * setImageView must be called before touches arrive, because every DOWN reads the image.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 在边界处可下拉，并同时移动头部图片的ScrollView
 */
public class CustomScrollView extends ScrollView {

    /**
     * Assigned only through setImageView.
     */
    private ImageView imageView;

    /** 图片顶部坐标 **/
    private int originTop;
    /** 图片底部坐标 **/
    private int originBottom;

    /** 当前滚动的View **/
    private View contentView;
    /** 原始位置 **/
    private Rect originalRect = new Rect();

    // 手指位置
    private float lastY;
    // 移动标志
    private boolean moved = false;
    // 是否可以往下拉
    private boolean canPull = false;
    // 当前图片的位置
    private int currentTop, currentBottom;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 恢复图片与内容的位置
     */
    public void resetViews() {
        // Both views jump to their saved bounds while 200 ms translate animations play. Clearing
        // originalRect, moved and lastY prepares the next gesture, so its first MOVE again adds no
        // offset.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0,
            0, this.currentTop + 200, originTop + 200);
        localTranslateAnimation.setDuration(200L);
        imageView.startAnimation(localTranslateAnimation);
        imageView.layout(imageView.getLeft(), originTop, imageView.getRight(),
            originBottom);

        TranslateAnimation localTranslateAnimation2 = new TranslateAnimation(0,
            0, this.contentView.getTop(), this.originalRect.top);
        localTranslateAnimation2.setDuration(200L);
        this.contentView.startAnimation(localTranslateAnimation2);
        this.contentView.layout(this.originalRect.left, this.originalRect.top,
            this.originalRect.right, this.originalRect.bottom);
        this.originalRect.setEmpty();

        this.moved = false;
        this.lastY = 0;
    }

    /**
     * 处理滑动事件
     * 
     * @param ev
     */
    public void dispatchTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the image's resting bounds at each gesture start; currentTop and
                // currentBottom then follow its displaced position.
                this.originTop = imageView.getTop();
                this.originBottom = imageView.getBottom();

                this.currentTop = originTop;
                this.currentBottom = originBottom;
                break;
            case MotionEvent.ACTION_UP:
                // canPull is set true only by checkAtEdge and cleared only here. Once a gesture
                // reaches an edge, the views keep following the finger until release, even if
                // scrollY leaves the edge.
                this.canPull = false;
                if (this.isContentMoved())
                    this.resetViews();
                break;
            case MotionEvent.ACTION_MOVE:
                float m_LastY = this.lastY;
                float curY = ev.getY();
                // deltaY is current Y minus previous Y, and the first MOVE after a reset only
                // records lastY. For example, lastY 200 and curY 230 give dy 30, which moves the
                // content down 10 px and the image 5 px.
                int deltaY = (int) (curY - m_LastY);
                // 第一次移动时没有上一次的手指位置，不计偏移
                int dy = 0;
                if (this.moved) {
                    dy = deltaY;
                }
                // An upward move stops once the image is at or above its resting top, so a pull
                // can be undone but not pushed past rest. lastY is not updated on this path.
                if ((dy < 0) && (currentTop <= originTop)) {
                    break;
                }
                this.checkAtEdge();
                if (this.canPull) {
                    if (this.originalRect.isEmpty())
                        // 记录位置
                        this.originalRect.set(this.contentView.getLeft(),
                            this.contentView.getTop(),
                            this.contentView.getRight(),
                            this.contentView.getBottom());
                    // 开始移动
                    this.contentView.layout(this.contentView.getLeft(),
                        (this.contentView.getTop() + dy / 3),
                        this.contentView.getRight(),
                        (this.contentView.getBottom() + dy / 3));
                    // Integer division drops small per-event moves: under 3 px for the content and
                    // under 6 px for the image. lastY still advances, so those moves are lost.
                    this.currentTop += dy / 6;
                    this.currentBottom += dy / 6;
                    this.imageView.layout(this.imageView.getLeft(),
                        this.currentTop, this.imageView.getRight(),
                        this.currentBottom);
                }
                this.moved = true;
                this.lastY = curY;
                break;
        }
    }

    /**
     * 界面是否已经改变
     */
    public boolean isContentMoved() {
        return !this.originalRect.isEmpty();
    }

    /**
     * 是否到了ScrollView的边界
     */
    public void checkAtEdge() {
        int top = 0;
        // Treats a scrollY of 0 or the child's height minus this view's height as an edge. It only
        // ever sets canPull true, never false.
        int diff = this.contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == top || scrollY == diff) {
            this.canPull = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        // With no child, contentView stays null and onTouchEvent falls back to plain ScrollView
        // handling.
        if (getChildCount() > 0) {
            this.contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView != null) {
            dispatchTouch(event);
        }
        return super.onTouchEvent(event);
    }

    public void setImageView(ImageView headerIV) {
        this.imageView = headerIV;

    }

}
