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
            // Runs off the UI thread. loadImage also sets the height and bounds, so the item is laid
            // out again on the UI thread, which redraws it.
            item.loadImage();
            item.post(new Runnable() {
                @Override
                public void run() {
                    item.requestLayout();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
