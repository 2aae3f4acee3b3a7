/*
 * Builds one WaterFallItem from a data map. It copies the WaterFall's item width, url key,
 * background color and any click listeners into the item. It then loads the image on the current
 * thread, which fixes the item's height. Finally it hands the finished item to the WaterFall's
 * itemHandler as a what-0 message, so the handler adds it.
 */
package com.miravik.wdb.widgets.waterfall;

import android.os.Message;

import java.util.Map;

/**
 * 用于创建一个Item List项
 */
class ItemBuildTask implements Runnable {

    final WaterFall waterFall;
    private Map imageData;
    private int column;

    public ItemBuildTask(WaterFall add_waterFall, Map add_imageData,
                         int add_column) {
        this.waterFall = add_waterFall;
        this.imageData = add_imageData;
        this.column = add_column;
    }

    @Override
    public void run() {
        final WaterFallItem itemLayout = new WaterFallItem(
                waterFall.getContext(), column, waterFall.itemWidth);
        itemLayout.setImageData(imageData);
        itemLayout.setUrlKey(waterFall.urlKey);
        itemLayout.setBColor(waterFall.itemBackgroundColor);
        // An offset of 4 leaves 4 blank pixels under the image, because the item's height is
        // viewHeight plus offset.
        itemLayout.setOffset(4);
        if (waterFall.itemLongClickListener != null) {
            itemLayout.setItemLongClickListener(waterFall.itemLongClickListener);
        }

        if (waterFall.itemClickListener != null) {
            itemLayout.setItemClickListener(waterFall.itemClickListener);
        }
        // The image is loaded before the item is sent, so its height is already known when it is
        // added.
        itemLayout.loadImage();
        Message handlerMsg = waterFall.itemHandler.obtainMessage(
                0, itemLayout);
        waterFall.itemHandler.sendMessage(handlerMsg);
    }
}
