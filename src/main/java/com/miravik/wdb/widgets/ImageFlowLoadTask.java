/*
 * Background job that decodes the item's link into a bitmap sampled to the item's total width and
 * stores it on the view. It then posts ImageFlowApplyTask to the UI thread to resize the view,
 * show the bitmap and notify the handler.
 */
package com.miravik.wdb.widgets;

import android.app.Activity;

class ImageFlowLoadTask implements Runnable {
    final ImageFlowView view;

    ImageFlowLoadTask(ImageFlowView imageFlowView) {
        this.view = imageFlowView;
    }
    
    @Override
    public void run() {
        if(this.view.itemData != null) {
            // 加载当前图片
            try {
                this.view.itemData.getLink();
                this.view.bitmap = this.view.imageLoader.getSampledBitmap(this.view.itemData.getLink(), this.view.itemData.getTotal());
            } catch (Exception e) {
                // An error is only printed, and the apply task is posted anyway.
                e.printStackTrace();
            }
            
            ((Activity)this.view.context).runOnUiThread(new ImageFlowApplyTask(this));
        }
    }
}
