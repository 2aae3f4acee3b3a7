package com.miravik.wdb.widgets.waterfall;

/**
 * 在独立线程中加载Item的图像
 */
class ImageLoadTask implements Runnable {

    final WaterFallItem item;

    ImageLoadTask(WaterFallItem add_item) {
        this.item = add_item;
    }

    @Override
    public void run() {
        try {
            // Runs off the UI thread, so postInvalidate requests the redraw.
            item.imageBmp = item.imageLoader.getSampledBitmap(item.getImageUrlPath(), item.width);
            item.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
