/*
 * Stands in for an inline image. It draws the loading icon until setImage supplies a drawable, or
 * the error icon after markFailed, and its bounds set the space the text reserves. The setBounds
 * override forwards each bounds change to whichever drawable is currently shown.
 */
package com.miravik.wdb.htmleditor.image;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class PlaceholderDrawable extends BitmapDrawable{

	// 状态
    private boolean failed = false;

    // 加载中和错误图标
    final Drawable loadingDrawable;
    final Drawable errorDrawable;

    Drawable image;

    /**
     * Both icons must be non-null. The starting bounds take the loading icon's intrinsic size.
     */
    public PlaceholderDrawable(Drawable loadingDrawable, Drawable errorDrawable) {
        super();
        this.loadingDrawable = loadingDrawable;
        this.errorDrawable = errorDrawable;

        this.setBounds(
                0, 0,
                this.loadingDrawable.getIntrinsicWidth(),
                this.loadingDrawable.getIntrinsicHeight());
    }

    public void markFailed() {
        failed = true;
    }

    /**
     * Scales down only, keeping the aspect ratio: 2048x1536 with maxWidth 1024 gives f=2 and
     * bounds 1024x768, while 800x600 stays as it is. The image is assigned before setBounds so
     * that the override resizes it too. A null drawable is ignored.
     */
    public void setImage(Drawable drawable, int maxWidth) {
        if (null != drawable) {
            image = drawable;
            int drawableWidth = image.getIntrinsicWidth();
            int drawableHeight = image.getIntrinsicHeight();
            float f = ((float)drawableWidth) / maxWidth;
            if (f > 1.0f) {
                // 高／宽比例不变，计算新的大小
                int width = Math.round(drawableWidth/f);
                int height = Math.round(drawableHeight/f);
                this.setBounds(0, 0, width, height);
            } else {
                // 已经够小了 - 直接设置
                this.setBounds(0, 0, drawableWidth, drawableHeight);
            }

        }
    }

    /**
     * 取得是否加载失败
     */
    public boolean isFailed() {
        return failed;
    }

    /*
     * 绘制过程 - 如果已经加载，绘制图片；否则绘制加载和错误图标。
     */
    @Override
    public void draw(Canvas canvas) {
        if (null != image) {
            image.draw(canvas);
        } else if (this.isFailed()) {
            this.errorDrawable.draw(canvas);
        } else {
            this.loadingDrawable.draw(canvas);
        }
    }

    @Override//同步设置内部图片的边界
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        if (null != image) {
            image.setBounds(left, top, right, bottom);
        } else if (null != this.loadingDrawable) {
            this.loadingDrawable.setBounds(left, top, right, bottom);
            this.errorDrawable.setBounds(left, top, right, bottom);
        }
    }
}
