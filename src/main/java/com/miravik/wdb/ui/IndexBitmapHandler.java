/*
 * Shows a Bitmap sent as the obj of message 1 in IndexActivity's logo image; other message codes
 * are ignored. Built without a Looper, so it binds to the Looper of the thread that creates it.
 */
package com.miravik.wdb.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class IndexBitmapHandler extends Handler {

    final IndexActivity activity;
    
    IndexBitmapHandler(IndexActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void dispatchMessage(Message msg) {
        // Only delegates to Handler, so dispatch is unchanged.
        super.dispatchMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        
        int h = msg.arg2;
        switch(msg.what) 
        {
            case 1:  
                // obj must be a Bitmap for message 1, or the cast throws.
                Bitmap bitmap = (Bitmap)msg.obj;
                activity.logoImage.setImageBitmap(bitmap);
                break;

        }
        
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
    
}
