/*
 * Footer row built from thread_item_footer, with a tip image, tip text and a progress view. Only
 * the constructor that takes attributes inflates the layout and looks up those three children. The
 * one-argument constructor leaves them all null.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravik.wdb.R;

public class ThreadItemFooter extends LinearLayout {

    /** 加载提示视图 */
    private TextView tipText;

    /** 提示图标 */
    private ImageView tipImage;

    /** 进度 */
    private View progressBar;

    /**
     * <默认构造函数>
     */
    public ThreadItemFooter(Context context) {
        // No layout is inflated here, so an instance made this way has no children.
        super(context);
    }

    public ThreadItemFooter(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the layout's views directly under this LinearLayout,
        // so the lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.thread_item_footer, this);

        this.tipImage = (ImageView) findViewById(R.id.threadItemFooterTipImg);
        this.tipText = (TextView) findViewById(R.id.threadItemFooterTipText);
        this.progressBar = findViewById(R.id.threadItemProgressBar);
    }

}
