/*
 * Base for popups built around a content view. The three-argument constructor makes the window
 * focusable, dismissible by outside touches, animated with an alpha style and backed by an empty
 * ColorDrawable. It then calls initViews, initData and initListeners in that order, and subclasses
 * find children through findView.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.miravik.wdb.R;

/**
 * 继承自PopupWindow
 */
public abstract class BasePopupWindow extends PopupWindow
{

    protected View contentView;

    public BasePopupWindow()
    {

    }

    public BasePopupWindow(View contentView, int w, int h)
    {
        super(contentView, w, h, true);
        this.contentView = contentView;

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.Popup_Animation_Alpha);
        // A background drawable is set so that outside touches and back presses can dismiss the
        // window.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setTouchable(true);

        // These abstract hooks run inside the superclass constructor, so subclass fields set in
        // their own initializers or constructors are not yet assigned when they run.
        initViews();
        initData();
        initListeners();
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public BasePopupWindow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Works only after the content-view constructor; the other constructors leave contentView
     * null.
     */
    public View findView(int id)
    {
        return contentView.findViewById(id);
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

}
