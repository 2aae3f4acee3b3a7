package com.miravik.wdb.net;

class UploadProgressListener implements com.d.a.a.c.d {

    /**
     * Progress is ignored; completion is seen only through UploadCallback.
     */
    @Override
    public void a(long uploadBytes, long totalBytes) {

    }
}
