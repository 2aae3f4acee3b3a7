/*
 * UI-thread step after ImageFlowDecodeTask that sets the decoded bitmap on the view when one
 * exists. It leaves the layout and the handler untouched.
 */
package com.miravik.wdb.widgets;

class ImageFlowShowTask implements Runnable {
    final ImageFlowDecodeTask decodeTask;

    ImageFlowShowTask(ImageFlowDecodeTask imageFlowDecodeTask) {
        this.decodeTask = imageFlowDecodeTask;
    }

    @Override
    public void run() {
        if (this.decodeTask.view.bitmap != null) {
            this.decodeTask.view.setImageBitmap(this.decodeTask.view.bitmap);
        }
    }
}
