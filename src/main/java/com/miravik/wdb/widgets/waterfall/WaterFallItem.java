/*
 * A View that draws one image scaled to a fixed width, with a height that follows the image's
 * aspect ratio plus a blank offset below. loadImage takes the path from the data map under urlKey,
 * or from the file path when there is no map. It fetches a sampled bitmap through ImageLoader and
 * sets viewHeight and the draw bounds, which onMeasure and onDraw then use. Until a bitmap loads,
 * the item is only offset pixels tall and shows just its background. Taps and long presses go to
 * the optional listeners along with the data map.
 */
package com.miravik.wdb.widgets.waterfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.miravik.wdb.net.ImageLoader;

import java.util.Map;

/**
 * 瀑布流布局元素
 */
public class WaterFallItem extends View implements View.OnClickListener, View.OnLongClickListener {

    /**
     * view high
     */
    private int viewHeight;

    /**
     * bottom blank high
     */
    private int offset = 2;

    /**
     * view width
     */
    int width;

    /**
     * Only stored and returned; layout and drawing here never read it.
     */
    private int footHeight;

    /**
     * view long click event
     */
    private OnItemLongClickListener itemLongClickListener;

    /**
     * view click event
     */
    private OnItemClickListener itemClickListener;

    /**
     * view background color
     */
    private int backgroundColor = Color.WHITE;

    private Map imageData = null;

    private String imageFilePath;

    /**
     * Set by loadImage to width by viewHeight; while it is null, onDraw skips the bitmap.
     */
    private Rect bounds;
    private Paint paint;

    Bitmap imageBmp;

    Paint paintm = new Paint();

    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * 用于在imageData中提取图片地址的键
     */
    private String urlKey = "";

    private int column;

    public WaterFallItem(Context context, int column, int wd) {
        super(context);
        this.column = column;
        this.width = wd;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 加载图像
     */
    public void loadImage() {
        try {
            // 压缩显示图像
            imageBmp = imageLoader.getSampledBitmap(getImageUrlPath(), width);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no bitmap comes back, viewHeight and bounds keep their earlier values.
        if (imageBmp != null) {
            int width1 = imageBmp.getWidth();
            int height1 = imageBmp.getHeight();
            // Keeps the aspect ratio with integer division, e.g. a 400x300 bitmap at width 200
            // gives 300*200/400 = 150.
            int newHeight = height1 * this.width / width1;
            viewHeight = newHeight;
            bounds = new Rect(0, 0, this.width, this.viewHeight);
        }
    }

    /**
     * 加载图像 独立线程运行
     */
    public void loadImageAsync() {
        // Loads again only when there is no bitmap or it was recycled; the async task also sets
        // viewHeight and bounds.
        if (imageBmp == null || imageBmp.isRecycled()) {
            new Thread(new ImageLoadTask(this)).start();
        }
    }

    public int getFootHeight() {
        return footHeight;
    }

    public Bitmap getImageBmp() {
        return imageBmp;
    }

    public Map getImageData() {
        return imageData;
    }

    public String getImageUrlPath() {
        String path = "";
        // The map wins whenever it is set, because urlKey defaults to a non-null value. If the map
        // lacks the key, null is returned.
        if (imageData != null && urlKey != null) {
            path = (String) imageData.get(urlKey);
        } else if (imageFilePath != null) {
            path = imageFilePath;
        }
        return path;
    }

    public int getOffset() {
        return offset;
    }

    public String getUrlKey() {
        return urlKey;
    }

    /**
     * Matches the measured height, so the bottom offset is included.
     */
    public int getViewHeight() {
        return viewHeight + getOffset();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, imageData);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is painted first, so the bitmap is drawn over it.
        canvas.drawColor(backgroundColor);
        if (imageBmp != null && bounds != null) {
            // A null source rect draws the whole bitmap, stretched into bounds.
            canvas.drawBitmap(imageBmp, null, bounds, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(v, imageData);
        }
        // Returning true consumes the long press, even when no listener is set.
        return true;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        // The parent's measure specs are ignored; the size is always width by viewHeight plus
        // offset.
        setMeasuredDimension(width, viewHeight + getOffset());
    }

    public void setBColor(int color) {
        backgroundColor = color;
    }

    public void setFootHeight(int footHeight) {
        this.footHeight = footHeight;
    }

    public void setImageBmp(Bitmap add_bmp) {
        imageBmp = add_bmp;
    }

    public void setImageData(Map add_imageData) {
        this.imageData = add_imageData;
    }

    public void setImageFilePath(String add_imageFilePath) {
        this.imageFilePath = add_imageFilePath;
    }

    public void setItemClickListener(OnItemClickListener add_itemClickListener) {
        this.itemClickListener = add_itemClickListener;
    }

    public void setItemLongClickListener(
            OnItemLongClickListener add_itemLongClickListener) {
        this.itemLongClickListener = add_itemLongClickListener;
    }

    public void setOffset(int add_offset) {
        this.offset = add_offset;
    }

    public void setUrlKey(String add_urlKey) {
        this.urlKey = add_urlKey;
    }

}
