/*
 * Stores the upload outcome in a shared map that UploadUtil polls; isComplete is written last,
 * inside the map's lock, so a reader that sees it also sees result and error.
 */
package com.miravik.wdb.net;

import java.util.Map;

class UploadCallback implements com.upyun.block.api.listener.CompleteListener {
    private final Map results;

    UploadCallback(Map results) {
        this.results = results;
    }

    @Override
    public void result(boolean isComplete, String result, String error) {
        synchronized (results) {
            results.put("result", result);
            if (error != null) {
                results.put("error", error);
            } else {
                results.put("error", "");
            }
            results.put("isComplete", "1");
        }
    }

}
