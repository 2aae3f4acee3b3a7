/*
 * Adds elastic overscroll to a ScrollView. While a drag continues at the top or bottom scroll
 * limit, the single child is shifted by the finger movement; on release it animates back to where
 * it was when the shift began. onTouchEvent passes each event to dispatchTouch before normal
 * scrolling. originalRect also acts as the "content displaced" flag: it is filled on the first
 * edge move and emptied by resetContent. onInterceptTouchEvent leaves gestures that have moved
 * more horizontally than vertically to the children.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 可以在最顶部或最底部拉动的ScrollView
 */
public class AbScrollView extends ScrollView
{

    /**
     * 当前滚动的View
     */
    private View contentView;
    /**
     * 原始位置,相对于父布局
     */
    private Rect originalRect = new Rect();
    /**
     * 上一次滑动的位置
     */
    private float lastTouchY = -1;

    /**
     * Total absolute distances moved since the last ACTION_DOWN, compared in onInterceptTouchEvent
     * to find the gesture's dominant direction.
     */
    private float verticalMove, horizontalMove;

    /**
     * Previous pointer position for the intercept totals, kept apart from lastTouchY, which
     * dispatchTouch uses.
     */
    private float lastX, lastY;

    public AbScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * -1 marks "no previous touch Y"; it is the initial value and is restored after each
     * ACTION_UP.
     */
    private boolean isUnset(float v)
    {
        return v == -1;
    }

    /**
     * 复原视图
     */
    public void resetContent()
    {
        // The child is laid out at its saved bounds at once while a 200 ms translate animation
        // plays from its displaced top. Emptying originalRect afterwards marks the content as back
        // in place. ACTION_UP calls this only when isContentMoved() is true, because the saved
        // rect is the only record of the original bounds.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0
            , 0, this.contentView.getTop(), this.originalRect.top);
        localTranslateAnimation.setDuration(200L);
        this.contentView.startAnimation(localTranslateAnimation);
        this.contentView.layout(this.originalRect.left, this.originalRect.top,
            this.originalRect.right, this.originalRect.bottom);
        this.originalRect.setEmpty();
    }

    /**
     * 处理滑动事件
     * 
     * @param event
     */
    public void dispatchTouch(MotionEvent event)
    {
        switch (event.getAction())
        {

            case MotionEvent.ACTION_DOWN :
            {
                this.lastTouchY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP :
                if (isContentMoved())
                {
                    this.resetContent();
                }
                // Restoring the -1 marker means a MOVE that arrives without a preceding DOWN
                // produces dy = 0 instead of a jump.
                this.lastTouchY = -1;
                break;

            case MotionEvent.ACTION_MOVE :
                float lastY = this.lastTouchY;
                float currentY = event.getY();
                // dy is previous Y minus current Y. For example, a finger moving from 100 to 130
                // gives dy = -30, which scrolls up 30 px and, at an edge, moves the child down 30
                // px.
                float ft = isUnset(lastY) ? currentY : lastY;
                int dy = (int) (ft - currentY);
                // Scrolls by the delta here; super.onTouchEvent then applies ScrollView's own
                // handling to the same event.
                this.scrollBy(0, dy);
                this.lastTouchY = currentY;
                // Content is displaced only when scrollY is exactly 0 or exactly the maximum. The
                // rect is captured once, so repeated edge moves add up against a single saved
                // origin.
                if (isAtScrollEdge())
                {
                    if (this.originalRect.isEmpty())
                    {// 记录初始位置
                        this.originalRect.set(this.contentView.getLeft(),
                            this.contentView.getTop(),
                            this.contentView.getRight(),
                            this.contentView.getBottom());
                    }
                    // 移动View
                    this.contentView.layout(this.contentView.getLeft(),
                        this.contentView.getTop() - dy,
                        this.contentView.getRight(),
                        this.contentView.getBottom() - dy);
                }
                break;
        }
    }

    /**
     * 界面是否已经改变
     * 
     * @return
     */
    public boolean isContentMoved()
    {
        return !this.originalRect.isEmpty();
    }

    /**
     * 是否到了ScrollView的边界
     * 
     * @return
     */
    public boolean isAtScrollEdge()
    {
        // The maximum scroll offset is the child's measured height minus this view's height. For
        // example, 1500 and 800 give 700, so a scrollY of 0 or 700 counts as an edge. A shorter
        // child makes diff negative, leaving only 0.
        int diff = this.contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0 || scrollY == diff)
        {
            return true;
        }

        return false;
    }

    @Override
    protected void onFinishInflate()
    {
        // The first child becomes the displaced content. With no child, contentView stays null and
        // onTouchEvent skips the elastic handling.
        if (getChildCount() > 0)
        {
            this.contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN :
                verticalMove = 0;
                horizontalMove = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE :
            {
                float currentX = ev.getX();
                float currentY = ev.getY();
                horizontalMove += Math.abs(currentX - lastX);
                verticalMove += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // A mostly horizontal drag is declined so children receive it; otherwise
                // ScrollView's own rule decides whether to intercept.
                if (horizontalMove > verticalMove)
                {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL :
                break;
        }
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (this.contentView == null)
        {
            return super.onTouchEvent(ev);
        } else
        {
            dispatchTouch(ev);
            return super.onTouchEvent(ev);
        }
    }

}
