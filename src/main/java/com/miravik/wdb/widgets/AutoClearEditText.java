/*
 * Shows a clear icon as the right compound drawable while the field has focus and holds text. An
 * ACTION_UP inside that icon's horizontal span empties the text. The view is its own focus
 * listener and text watcher, and both callbacks recompute the icon's visibility. focused records
 * the latest focus state, so text changes while unfocused leave the icon hidden.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.miravik.wdb.R;

/**
 * 带有删除按钮的输入框
 */
public class AutoClearEditText extends EditText implements
        TextWatcher, View.OnFocusChangeListener
{

    // 删除按钮
    private Drawable clearIcon;
    // 控件是否有焦点
    private boolean focused;

    public AutoClearEditText(Context context)
    {
        this(context, null);
    }

    public AutoClearEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * The two shorter constructors chain here with the platform edit-text style, so initClearIcon
     * runs on every construction path.
     */
    public AutoClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    /**
     * 初始化删除按钮
     */
    private void initClearIcon()
    {
        // 获取EditText的DrawableRight,如果没有设置就使用默认的
        clearIcon = getCompoundDrawables()[2];
        // A right drawable set in the layout is kept as the icon; otherwise the selector resource
        // is used. Bounds are set to the intrinsic size because setCompoundDrawables draws with
        // the drawable's own bounds.
        if (clearIcon == null)
        {
            clearIcon = getResources()
                .getDrawable(R.drawable.auto_clear_selector);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
            clearIcon.getIntrinsicHeight());

        // 设置删除图标不可见
        setClearIconVisible(false);
        // 设置焦点改变监听器
        setOnFocusChangeListener(this);
        // 把输入框的文本监听器设为自身，必须要调用，不然afterTextChanged()等方法不会回调
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        focused = hasFocus;
        if (hasFocus)
        {
            // 有内容的情况下显示删除按钮
            setClearIconVisible(getText().length() > 0);
        } else
        {
            // 失去焦点的时候去掉删除按钮
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // 如果获取焦点,根据文本框是否有信息来显示（如果没有信息删除按钮不可见，否则反之）
        if (focused)
        {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Checking the current right drawable makes taps do nothing while the icon is hidden,
        // since hiding removes it from that slot.
        if ((event.getAction() == MotionEvent.ACTION_UP)
            && (getCompoundDrawables()[2] != null))
        {
            // The hit zone starts where the drawable plus right padding begins and ends where the
            // plain right padding begins. For example, width 400, total right padding 60 and
            // padding 10 give 340 < x < 390.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                                && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable)
            {
                // 点击删除按钮会把文字信息置为空
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible)
    {

        // Keeps the left, top and bottom drawables and swaps only the right slot between the icon
        // and null.
        Drawable right = visible ? clearIcon : null;

        setCompoundDrawables(getCompoundDrawables()[0],
            getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

}
