/*
 * Progress callback that ignores all reports; only completion is used.
 */
package com.miravik.wdb.net;

class UploadProgressListener implements com.upyun.block.api.listener.ProgressListener {

    @Override
    public void transferred(long uploadBytes, long totalBytes) {

    }
}
