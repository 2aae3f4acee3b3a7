/*
 * Background job that decodes the item's link into a bitmap sampled to the item's total width and
 * stores it on the view. It then posts ImageFlowShowTask to the UI thread, which only displays the
 * bitmap and does not resize the view.
 */
package com.miravik.wdb.widgets;

import android.app.Activity;

class ImageFlowDecodeTask implements Runnable {
    final ImageFlowView view;

    ImageFlowDecodeTask(ImageFlowView imageFlowView) {
        this.view = imageFlowView;
    }
    
    @Override
    public void run() {
        // The view's context must be an Activity, because the result goes back through
        // runOnUiThread.
        if(this.view.itemData != null) {
            // 加载当前图片
            try {
                this.view.itemData.getLink();
                this.view.bitmap = this.view.imageLoader.getSampledBitmap(this.view.itemData.getLink(), this.view.itemData.getTotal());
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            ((Activity)this.view.context).runOnUiThread(new ImageFlowShowTask(this));
        }
    }
}
