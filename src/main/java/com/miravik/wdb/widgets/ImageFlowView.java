/*
 * loadImage picks its work by whether the view is attached: with no parent it starts the task that
 * also sizes and places the view, otherwise one that only shows the image again; each call starts
 * a new thread and does nothing until setFlowTag has given itemData.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.miravik.wdb.net.ImageLoader;

/**
 * 瀑布流中的一张图片。首次加载由 ImageFlowLoadTask 读取图片、按列宽定高并通知 handler
 * 放入列中；已放入列中的视图再次加载时由 ImageFlowDecodeTask 只重新显示图片。
 */
public class ImageFlowView extends ImageView {

    ItemData itemData;
    Bitmap bitmap;
    Context context;
    ImageLoader imageLoader = ImageLoader.getInstance();

    private Handler handler;
    private int rowIndex;
    private int columnIndex;

    public ImageFlowView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 在独立线程中加载图片
     */
    public void loadImage() {
        // Without itemData nothing is started.
        if (itemData != null) {
            // Each call starts one more thread, so two quick calls run two tasks.
            new Thread(getParent() == null ? new ImageFlowLoadTask(this)
                    : new ImageFlowDecodeTask(this)).start();
        }
    }

    /**
     * load, reload and loadImage all do the same work.
     */
    public void load() {
        loadImage();
    }

    public void reload() {
        loadImage();
    }

    /**
     * 回收图片
     */
    public void recycle() {
        // The view drops the bitmap before it is recycled, so it never draws a recycled bitmap.
        setImageBitmap(null);
        // The check lets recycle be called more than once.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    public void recycleImage() {
        recycle();
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getViewHandler() {
        return handler;
    }

    public void setFlowTag(ItemData itemData) {
        this.itemData = itemData;
    }
}
