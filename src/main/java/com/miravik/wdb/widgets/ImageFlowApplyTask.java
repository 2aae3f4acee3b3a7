/*
 * Runs on the UI thread after ImageFlowLoadTask has decoded a bitmap. It resizes the view so the
 * bitmap keeps its aspect ratio at the item's total width, shows the bitmap, and then posts two
 * messages to the view's handler.
 */
package com.miravik.wdb.widgets;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class ImageFlowApplyTask implements Runnable {
    final ImageFlowLoadTask loadTask;

    ImageFlowApplyTask(ImageFlowLoadTask imageFlowLoadTask) {
        this.loadTask = imageFlowLoadTask;
    }

    @Override
    public void run() {
        // A missing or failed decode leaves the bitmap null, so no resize happens and no message
        // is sent.
        if (this.loadTask.view.bitmap != null) {
            int w = this.loadTask.view.bitmap.getWidth();
            int h = this.loadTask.view.bitmap.getHeight();
            // The height is scaled by total over the bitmap width, using integer division: a
            // 400x300 bitmap with total 200 gives 300*200/400 + 5 = 155.
            ViewGroup.LayoutParams lp = this.loadTask.view
                    .getLayoutParams();
            
            // 自适应宽度
            h = h * this.loadTask.view.itemData.getTotal()/w + 5; // 修正高度误差
            // An existing lp keeps its width and takes h as its height. A new lp uses total and h.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(this.loadTask.view.itemData.getTotal(), h);
            } else {
                lp.height = h;
            }
            this.loadTask.view.setLayoutParams(lp);
            this.loadTask.view.setImageBitmap(this.loadTask.view.bitmap);
            
            // 回调
            Handler viewHandle = this.loadTask.view.getViewHandler();
            // The message code is the item's level, arg1 is the bitmap width, arg2 is the adjusted
            // height, and obj is the view itself.
            Message msg = viewHandle.obtainMessage(
                    this.loadTask.view.itemData.getLevel(), w, h, this.loadTask.view);
            viewHandle.sendMessage(msg);
            
            // 触发加载
            viewHandle.sendEmptyMessage(91);
        }
    }
}
